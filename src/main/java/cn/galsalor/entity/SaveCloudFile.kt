/*
 * Wraps a single Long from the JSON key "retid" so it can travel in a Parcel as one long.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SaveCloudFile(
    @SerializedName("retid")
    val retid: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveCloudFile?> = object :
            Parcelable.Creator<SaveCloudFile?> {
            // Reads the single long written by writeToParcel; the parcel layout is just that one
            // value.
            override fun createFromParcel(parcel: Parcel): SaveCloudFile {
                return SaveCloudFile(parcel.readLong())
            }

            override fun newArray(size: Int): Array<SaveCloudFile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.retid)
    }
}
