/*
 * Wraps a single paperId that Gson fills from the JSON key paperId, and carries it across Android
 * components as a Parcelable whose whole payload is that one Long, written by writeToParcel and
 * read back by CREATOR.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaperId(
        @field:SerializedName("paperId") var paperId: Long
) :Parcelable{
    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(paperId)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaperId> = object : Parcelable.Creator<PaperId> {
            override fun createFromParcel(parcel: Parcel): PaperId  = PaperId(parcel.readLong())
            override fun newArray(size: Int):  Array<PaperId?>  = arrayOfNulls(size)
        }
    }
}
