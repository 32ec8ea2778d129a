/*
 * Holds a file id and name read from the im_file_id and file_name JSON keys, so it differs from
 * UploadFileResult only in the id key. It parcels the id as a long, then the name, and the private
 * constructor must read them in the same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UploadImFileResult(@SerializedName("im_file_id")
                              var fileId: Long,

                              @SerializedName("file_name")
                              var fileName: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fileId)
        dest.writeString(fileName)
    }

    companion object CREATOR : Parcelable.Creator<UploadImFileResult> {
        override fun createFromParcel(parcel: Parcel) = UploadImFileResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UploadImFileResult>(size)
    }

    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!)

}
