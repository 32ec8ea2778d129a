/*
 * Holds the course id that Gson reads from the JSON key clientCourseId, and lets Android pass it
 * between components in a Parcel as one long value.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddCourseResult(
        @SerializedName("clientCourseId")
        var courseId: Long

) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseId)

    }

    class Creator : Parcelable.Creator<AddCourseResult> {
        override fun createFromParcel(parcel: Parcel): AddCourseResult {
            return AddCourseResult(parcel.readLong())
        }

        override fun newArray(size: Int): Array<AddCourseResult?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where the Android framework looks
         * when it rebuilds the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddCourseResult> = Creator()
    }
}
