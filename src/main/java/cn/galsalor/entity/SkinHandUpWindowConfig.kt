/*
 * Holds one visibility flag for the hand-up window, true by default, mapped from the visible JSON
 * key and parceled as a single int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 举手
 */
data class SkinHandUpWindowConfig(
        @SerializedName("visible")
        var isVisible: Boolean = true
) : Parcelable {
    /**
     * A parcel holding 0 yields a hidden window, and any other value yields a visible one.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinHandUpWindowConfig> {
            override fun createFromParcel(parcel: Parcel): SkinHandUpWindowConfig {
                return SkinHandUpWindowConfig(parcel)
            }

            override fun newArray(size: Int): Array<SkinHandUpWindowConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
