/*
 * Describes a teacher's exam-marking record: course, exam and teacher IDs, paper name, end time,
 * and counts of marked, in-progress, expected and submitted students. Gson fills it from JSON. As
 * a Parcelable it is written and read as a fixed positional sequence of longs, ints and one
 * string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 老师角色信息
 */
data class TeachersRole(
    @SerializedName("courseId")
    var courseId: Long, // 课程Id
    @SerializedName("redTotal")
    var redTotal: Int, // 阅卷数
    @SerializedName("inProgress")
    var inProgress: Int, // 批阅中
    @SerializedName("shouldStudent")
    var shouldStudent: Int, // 参加考试学生数
    @SerializedName("endStudent")
    var endStudent: Int, // 交卷学生数
    @SerializedName("examId")
    var examId: Long, // 考试Id
    @SerializedName("teacherId")
    var teacherId: Long, // 老师Id
    @SerializedName("paperName")
    var paperName: String, // 试卷名称
    @SerializedName("endTime")
    var endTime: Int // 考试结束时间戳
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence is long, four ints, two longs, string, int. createFromParcel passes its reads
     * in the same positions, so adding or reordering a field means changing both sides together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseId)
        parcel.writeInt(redTotal)
        parcel.writeInt(inProgress)
        parcel.writeInt(shouldStudent)
        parcel.writeInt(endStudent)
        parcel.writeLong(examId)
        parcel.writeLong(teacherId)
        parcel.writeString(paperName)
        parcel.writeInt(endTime)
    }

    companion object CREATOR : Parcelable.Creator<TeachersRole> {
        override fun createFromParcel(parcel: Parcel): TeachersRole {
            // The arguments are positional: the first readLong is courseId, and the later two
            // longs are examId then teacherId.
            return TeachersRole(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TeachersRole?> {
            return arrayOfNulls(size)
        }
    }
}
