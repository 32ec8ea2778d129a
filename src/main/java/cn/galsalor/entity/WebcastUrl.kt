/*
 * Wraps a single url string read from JSON so it can be passed in an Android Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WebcastUrl(
    @SerializedName("url") var url: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    /**
     * Named CREATOR so that Android finds it as the class's static creator field when it rebuilds
     * the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WebcastUrl> {
        override fun createFromParcel(parcel: Parcel): WebcastUrl {
            return WebcastUrl(parcel)
        }

        override fun newArray(size: Int): Array<WebcastUrl?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Reads back the one string that writeToParcel wrote.
 */
private fun WebcastUrl(parcel: Parcel): WebcastUrl {
    return WebcastUrl(parcel.readString()!!)
}
