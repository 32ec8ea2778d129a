/*
 * Holds a file id and name read from the file_id and file_name JSON keys. It parcels the id as a
 * long followed by the name as a string, and the private constructor reads them back in that
 * order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UploadFileResult(@SerializedName("file_id")
                            var fileId: Long,

                            @SerializedName("file_name")
                            var fileName: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fileId)
        dest.writeString(fileName)
    }

    companion object CREATOR : Parcelable.Creator<UploadFileResult> {
        override fun createFromParcel(parcel: Parcel) = UploadFileResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UploadFileResult>(size)
    }

    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!)

}
