/*
 * Maps the publicClassId, publicQRCodeUrl and publicClassUrl JSON keys onto three string
 * properties. These are written to a Parcel in that order, and Creator reads them back the same
 * way.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpenClassUrl(@SerializedName("publicClassId") var openClassId: String,
                        @SerializedName("publicQRCodeUrl") var qrCodeUrl: String,
                        @SerializedName("publicClassUrl") var openClassUrl: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(openClassId)
        parcel.writeString(qrCodeUrl)
        parcel.writeString(openClassUrl)
    }

    class Creator : Parcelable.Creator<OpenClassUrl> {
        override fun createFromParcel(parcel: Parcel): OpenClassUrl {
            // Each read must line up with its matching writeString. All three values are strings,
            // so swapping two writes or reads would silently swap the values instead of failing.
            val openClassId = parcel.readString()!!
            val qrCodeUrl = parcel.readString()!!
            val openClassUrl = parcel.readString()!!
            return OpenClassUrl(openClassId, qrCodeUrl, openClassUrl)
        }

        override fun newArray(size: Int): Array<OpenClassUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenClassUrl> = Creator()
    }

}
