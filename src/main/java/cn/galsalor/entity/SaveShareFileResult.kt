/*
 * Carries a saved file's id, name and extension from JSON and across Parcels, written as one long
 * followed by two strings.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SaveShareFileResult(
    @SerializedName("fileId")
    var fileId: Long,
    @SerializedName("fileName")
    var fileName: String,
    @SerializedName("fileExtension")
    var fileExtension: String
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveShareFileResult?> = object :
            Parcelable.Creator<SaveShareFileResult?> {
            // The !! assertions turn a null string read into a NullPointerException; writeToParcel
            // only writes the two non-null String properties, so a parcel it produced yields them
            // back.
            override fun createFromParcel(parcel: Parcel): SaveShareFileResult {
                return SaveShareFileResult(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SaveShareFileResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.fileId)
        parcel.writeString(this.fileName)
        parcel.writeString(this.fileExtension)
    }
}
