/*
 * Holds the cloud disk's used and total space as Gson-mapped fields and hand-writes its Parcelable
 * support, so that the used size travels as a long and the total as an int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * 云盘云空间大小
 */
data class CloudDiskUsedVolume(
    @SerializedName("usedVolume")
    var usedVolume: Long,
    @SerializedName("allVolume")
    var allVolume: Int
) : Parcelable {
    /**
     * Reads the values back in the same order that writeToParcel writes them: the long first, then
     * the int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(usedVolume)
        parcel.writeInt(allVolume)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CloudDiskUsedVolume> {
        override fun createFromParcel(parcel: Parcel): CloudDiskUsedVolume {
            return CloudDiskUsedVolume(parcel)
        }

        override fun newArray(size: Int): Array<CloudDiskUsedVolume?> {
            return arrayOfNulls(size)
        }
    }
}
