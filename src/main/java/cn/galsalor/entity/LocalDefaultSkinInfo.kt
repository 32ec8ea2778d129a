/*
 * Pairs an int skin id and a Long upTime with a nested Skin, mapped from the JSON keys
 * classSkinId, skinInfo and upTime, and parcels all three.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LocalDefaultSkinInfo(
        @SerializedName("classSkinId")
        var skinId: Int,
        @SerializedName("skinInfo")
        var skin: Skin,
        @SerializedName("upTime")
        var upTime: Long) : Parcelable {
    /**
     * Skin is read inline between the int and the long, so Skin's own reader must consume exactly
     * what its writeToParcel wrote or upTime comes out wrong.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            Skin.CREATOR.createFromParcel(source),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(skinId)
        skin.writeToParcel(dest, 0)
        writeLong(upTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalDefaultSkinInfo> = object : Parcelable.Creator<LocalDefaultSkinInfo> {
            override fun createFromParcel(source: Parcel): LocalDefaultSkinInfo = LocalDefaultSkinInfo(source)
            override fun newArray(size: Int): Array<LocalDefaultSkinInfo?> = arrayOfNulls(size)
        }
    }
}
