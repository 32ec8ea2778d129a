/*
 * Parcelable wrapper for one course name, read from the JSON key course_name and stored in the
 * parcel as a single string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseNameInfo(
    @SerializedName("course_name")
    var courseName: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.courseName)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseNameInfo> = object : Parcelable.Creator<CourseNameInfo> {
            // The non-null assertion throws NullPointerException if the parcel holds a null string
            // at this position.
            override fun createFromParcel(source: Parcel): CourseNameInfo = CourseNameInfo(source.readString()!!)
            override fun newArray(size: Int): Array<CourseNameInfo?> = arrayOfNulls(size)
        }
    }
}
