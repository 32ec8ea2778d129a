/*
 * Holds one class's id, name, enrolled student count and attending count, filled from JSON by the
 * Gson field names and passed between Android components as a Parcelable. The parcel constructor
 * must read the fields in exactly the order writeToParcel writes them: long, string, int, int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassStudentAttendInfo(
        @field:SerializedName("clientClassId")
        var cid: Long,
        @field:SerializedName("className")
        var className: String,
        @field:SerializedName("classStudentCount")
        var studentCount: Int,
        @field:SerializedName("classroomStudentCount")
        var attendCount: Int
): Parcelable{
    /**
     * Rebuilds the object from a parcel. A null name in the parcel makes readString()!! throw a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cid)
        parcel.writeString(className)
        parcel.writeInt(studentCount)
        parcel.writeInt(attendCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<ClassStudentAttendInfo> {
        override fun createFromParcel(parcel: Parcel): ClassStudentAttendInfo {
            return ClassStudentAttendInfo(parcel)
        }

        override fun newArray(size: Int): Array<ClassStudentAttendInfo?> {
            return arrayOfNulls(size)
        }
    }

}
