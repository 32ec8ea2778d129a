/*
 * Wraps a single uuid string that Gson maps to the JSON key "uuid" and that a Parcel carries
 * between processes as one string.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Token描述
 */
data class TokenDescription(
    @SerializedName("uuid")
    val uuid: String = "",
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
    }

    companion object CREATOR : Parcelable.Creator<TokenDescription> {
        override fun createFromParcel(parcel: Parcel): TokenDescription {
            // readString()!! throws NullPointerException if a null string was written.
            return TokenDescription(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TokenDescription?> {
            return arrayOfNulls(size)
        }
    }
}
