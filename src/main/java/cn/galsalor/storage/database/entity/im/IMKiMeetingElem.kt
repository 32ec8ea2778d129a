/*
 * Carries a meeting message element tagged with the MEETING element type. Gson maps it from
 * snake_case JSON keys, and it can be passed between Android components as a Parcel. A Parcel
 * stores no field names, so writeToParcel and the CREATOR companion must keep the same field
 * order, because reading replays the writes in sequence. The member list is the only part whose
 * length varies, and a leading count frames it. The constructor fixes the element type, so the
 * type is never written to the parcel.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *
@param sid 会议数据库的主键
@param courseId 课程数据库主键
@param cid 创建会议老师的ID
@param members 参与会议的成员
@param timeLength 会议持续时长，单位：秒
 */
data class IMKiMeetingElem(
    @SerializedName("sid")
    var sid: Long,
    @SerializedName("course_id")
    var courseId: Long,
    @SerializedName("cid")
    var cid: Long,
    @SerializedName("teacher_uid")
    var teacherUid: Long,
    @SerializedName("teacher_name")
    var teacherName: String,
    @SerializedName("meeting_name")
    var meetingName: String,
    @SerializedName("members")
    var members: List<Long>,
    @SerializedName("start_time")
    var startTime: Long,
    @SerializedName("time_length")
    var timeLength: Int
) : MessageElem(ImElemType.MEETING.name) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeLong(cid)
        parcel.writeLong(teacherUid)
        parcel.writeString(teacherName)
        parcel.writeString(meetingName)

        // The count goes before the ids so the reader knows how many longs to take. For members
        // [7, 9] this writes 2, then 7, then 9.
        parcel.writeInt(members.size)
        members.forEach { parcel.writeLong(it) }

        parcel.writeLong(startTime)
        parcel.writeInt(timeLength)

    }

    companion object CREATOR : Parcelable.Creator<IMKiMeetingElem> {
        override fun createFromParcel(parcel: Parcel): IMKiMeetingElem {
            val sid = parcel.readLong()
            val courseId = parcel.readLong()
            val cid = parcel.readLong()
            val teacherUid = parcel.readLong()
            // The !! holds for data written by writeToParcel, because teacherName and meetingName
            // are non-null String properties.
            val teacherName = parcel.readString()!!
            val meetingName = parcel.readString()!!

            val memberSize = parcel.readInt()
            val members = ArrayList<Long>(memberSize)
            for (index in 0 until memberSize) {
                members.add(parcel.readLong())
            }

            val startTime = parcel.readLong()
            val timeLength = parcel.readInt()
            return IMKiMeetingElem(
                sid,
                courseId,
                cid,
                teacherUid,
                teacherName,
                meetingName,
                members,
                startTime,
                timeLength
            )
        }

        override fun newArray(size: Int): Array<IMKiMeetingElem?> = arrayOfNulls(size)
    }
}
