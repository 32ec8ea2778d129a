/*
 * Describes one exam paper from the question bank, with Gson filling its fields from the listed
 * JSON keys and Android passing it between components as a Parcel. writeToParcel and
 * CREATOR.createFromParcel are a pair. Both walk the seven fields in the same fixed order: two
 * longs, one string, then four ints. Any added or reordered field must change both together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 题库试卷信息实体
 *
 * @param prId 试卷引用id
 * @param paperId 试卷id
 * @param paperName 试卷名称
 * @param topicAmount 试卷所有题目数量
 * @param totalScore 试卷所有题目总分
 * @param addTime 添加时间
 * @param upTime 更新时间
 */
data class ExamPapers(
    @SerializedName("prId")
    var prId: Long,
    @SerializedName("paperId")
    var paperId: Long,
    @SerializedName("paperName")
    var paperName: String,
    @SerializedName("topicAmount")
    var topicAmount: Int,
    @SerializedName("totalScore")
    var totalScore: Int,
    @SerializedName("addTime")
    var addTime: Int,
    @SerializedName("upTime")
    var upTime: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(prId)
        parcel.writeLong(paperId)
        parcel.writeString(paperName)
        parcel.writeInt(topicAmount)
        parcel.writeInt(totalScore)
        parcel.writeInt(addTime)
        parcel.writeInt(upTime)
    }

    companion object CREATOR : Parcelable.Creator<ExamPapers> {
        /**
         * Reads the values by position in the order writeToParcel wrote them. paperName comes
         * third, and the !! matches its non-null property type.
         */
        override fun createFromParcel(parcel: Parcel): ExamPapers {
            return ExamPapers(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ExamPapers?> {
            return arrayOfNulls(size)
        }
    }

}
