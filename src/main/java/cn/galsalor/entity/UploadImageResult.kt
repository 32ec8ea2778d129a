/*
 * Wraps a single url string from the url JSON key, defaulting to empty, and parcels just that
 * string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UploadImageResult(@SerializedName("url")
                             var url: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<UploadImageResult> {
        override fun createFromParcel(parcel: Parcel) = UploadImageResult(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UploadImageResult>(size)
    }

    /**
     * Throws if the parcel holds a null string where the url was expected.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!)

}
