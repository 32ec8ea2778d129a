/*
 * Describes a course teacher by uid, account, name and logo, mapped from JSON by Gson and passed
 * between components as a Parcelable. The parcel constructor reads a Long and three strings in the
 * order writeToParcel writes them.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseTeacher(
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("account")
    var account: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("logo")
    var logo: String = ""
) :Parcelable {
    companion object CREATOR : Parcelable.Creator<CourseTeacher> {
        override fun createFromParcel(parcel: Parcel): CourseTeacher {
            return CourseTeacher(parcel)
        }

        override fun newArray(size: Int): Array<CourseTeacher?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each !! throws if its string slot holds null, so every string written, logo included, must
     * be non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(account)
        parcel.writeString(name)
        parcel.writeString(logo)
    }
}
