/*
 * Carries the course id and class id returned when a meeting is created. Gson fills it from the
 * keys clientCourseId and clientClassId, and it is passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 创建会话结果
 * */
data class CreateMeetingResult(
        @SerializedName("clientCourseId")
        var courseId: Long,//课程 id
        @SerializedName("clientClassId")
        var cid: Long//课次 id
) : Parcelable {

    /**
     * Writes courseId first and cid second, which is the order createFromParcel reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseId)
        parcel.writeLong(cid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateMeetingResult> {
        override fun createFromParcel(parcel: Parcel): CreateMeetingResult {
            return CreateMeetingResult(
                    parcel.readLong(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<CreateMeetingResult?> {
            return arrayOfNulls(size)
        }
    }

}
