/*
 * Holds a meeting message element tagged with the FREE_MEETING element type, with Gson names for
 * JSON and a Parcel form for passing between Android components. It has no member list, so its
 * parcel is a flat run of six values. The order in writeToParcel must match the argument order in
 * createFromParcel.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
@param sid 会议的数据库唯一id
@param cid 创建会议老师的ID
@param timeLength 会议持续时长，单位：秒
 */
data class IMMeetingElem(
    @SerializedName("sid")
    var sid: Long,
    @SerializedName("course_id")
    var courseId: Long,
    @SerializedName("cid")
    var cid: Long,
    @SerializedName("teacher_name")
    var teacherName: String,
    @SerializedName("start_time")
    var startTime: Long,
    @SerializedName("time_length")
    var timeLength: Int
) : MessageElem(ImElemType.FREE_MEETING.name) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeLong(cid)
        parcel.writeString(teacherName)
        parcel.writeLong(startTime)
        parcel.writeInt(timeLength)
    }

    companion object CREATOR : Parcelable.Creator<IMMeetingElem> {
        /**
         * Kotlin evaluates arguments left to right, so each read lines up with its write: sid,
         * courseId, cid, teacherName, startTime, timeLength.
         */
        override fun createFromParcel(parcel: Parcel): IMMeetingElem =
            IMMeetingElem(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<IMMeetingElem?> = arrayOfNulls(size)
    }
}
