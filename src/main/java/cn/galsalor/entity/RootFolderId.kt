/*
 * Pairs two folder ids read from the JSON keys "topFolderId" and "folderId", exposes the one that
 * applies through folderId, and writes both longs to a Parcel in declaration order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RootFolderId(
    @SerializedName("topFolderId")
    var cloudRootFolderId: Long,
    @SerializedName("folderId")
    var topicRootFolderId: Long
) : Parcelable {

    /**
     * Uses cloudRootFolderId when it is positive, otherwise topicRootFolderId: (7, 42) gives 7,
     * while (0, 42) or (-1, 42) gives 42.
     */
    val folderId
        get() = if (this.cloudRootFolderId > 0) {
            this.cloudRootFolderId
        } else {
            this.topicRootFolderId
        }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RootFolderId?> = object :
            Parcelable.Creator<RootFolderId?> {
            override fun createFromParcel(parcel: Parcel): RootFolderId {
                return RootFolderId(
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<RootFolderId?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.cloudRootFolderId)
        parcel.writeLong(this.topicRootFolderId)
    }
}
