/*
 * Carries a version, brand and visibility flag, which Gson maps to single-letter JSON keys and
 * Android passes between components as a Parcelable. writeToParcel and createFromParcel must keep
 * the same order: two strings, then an int.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AccountToggleInfo(
        @SerializedName("v") val version: String,
        @SerializedName("b") val brand: String,
        @SerializedName("s")val visible: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(version)
            writeString(brand)
            writeInt(if (visible) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountToggleInfo> {
        override fun createFromParcel(source: Parcel): AccountToggleInfo {
            // Reads in write order, and any nonzero int becomes true; a null string read here
            // throws at the !! operator.
            return AccountToggleInfo(source.readString()!!, source.readString()!!, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AccountToggleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
