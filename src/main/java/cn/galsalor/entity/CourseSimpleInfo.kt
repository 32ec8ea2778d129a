/*
 * Carries a course's sid, id, name and creation time, mapped from JSON by Gson and made Parcelable
 * so it can be passed between Android components.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseSimpleInfo(
    @SerializedName("sid")
    var sid: Long,
    @SerializedName("courseId")
    var courseId: Long,
    @SerializedName("courseName")
    var courseName: String,
    @SerializedName("createTime")
    var createTime: Long = 0
) : Parcelable {
    /**
     * Reads in the exact order writeToParcel writes (sid, courseId, courseName, createTime);
     * reordering either side shifts every later field. The !! throws if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong()
    )

    companion object CREATOR : Parcelable.Creator<CourseSimpleInfo> {
        override fun createFromParcel(parcel: Parcel): CourseSimpleInfo {
            return CourseSimpleInfo(parcel)
        }

        override fun newArray(size: Int): Array<CourseSimpleInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeString(courseName)
        parcel.writeLong(createTime)

    }
}
