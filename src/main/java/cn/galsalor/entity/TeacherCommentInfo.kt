/*
 * Holds one teacher comment: star count, text and timestamp. It is mapped from JSON by Gson and
 * parceled as int, string, int in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TeacherCommentInfo(
    @SerializedName("starNum")
    var starNum: Int, // 评分,星级数量
    @SerializedName("comment")
    var comment: String, // 评论内容
    @SerializedName("commentTimestamp")
    var commentTimestamp: Int // 评论发表时间戳
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the positional reads in createFromParcel. Both starNum and
     * commentTimestamp are ints, so swapping them would silently exchange their values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(starNum)
        parcel.writeString(comment)
        parcel.writeInt(commentTimestamp)
    }

    companion object CREATOR : Parcelable.Creator<TeacherCommentInfo> {
        override fun createFromParcel(parcel: Parcel): TeacherCommentInfo {
            // The !! matches the non-null comment property.
            return TeacherCommentInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TeacherCommentInfo?> {
            return arrayOfNulls(size)
        }
    }
}
