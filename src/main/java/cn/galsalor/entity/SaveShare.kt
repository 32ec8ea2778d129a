/*
 * Describes a share by type, share id, topic id and paper id, filled by Gson and flattened into a
 * Parcel as two ints followed by two longs.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SaveShare(
    @SerializedName("shareType")
    var shareType: Int,
    @SerializedName("shareId")
    var shareId: Int,
    @SerializedName("topicId")
    var topicId: Long,
    @SerializedName("paperId")
    var paperId: Long
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaveShare?> = object :
            Parcelable.Creator<SaveShare?> {
            // Reads must follow the write order int, int, long, long; swapping an int read with a
            // long read would misalign every later field.
            override fun createFromParcel(parcel: Parcel): SaveShare {
                return SaveShare(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<SaveShare?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.shareType)
        parcel.writeInt(this.shareId)
        parcel.writeLong(this.topicId)
        parcel.writeLong(this.paperId)
    }
}
