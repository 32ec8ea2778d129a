/*
 * Wraps a single student count, mapped from the JSON key studentNum by Gson and made Parcelable by
 * writing and reading that one Int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CourseStudentNum(
@SerializedName("studentNum")
var studentNum:Int):Parcelable {
    /**
     * Reads back the one Int that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
    }

    companion object CREATOR : Parcelable.Creator<CourseStudentNum> {
        override fun createFromParcel(parcel: Parcel): CourseStudentNum {
            return CourseStudentNum(parcel)
        }

        override fun newArray(size: Int): Array<CourseStudentNum?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(studentNum)
    }
}
