/*
 * Holds one share record that Gson fills from snake_case JSON keys and that is passed between
 * Android components as a Parcelable. writeToParcel writes the six fields in constructor order,
 * and the private Parcel constructor reads them back in that same order, so the two must be
 * changed together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ShareTemplate(@SerializedName("user_id")
    var userId: Long,
                         @SerializedName("user_resource_type")
                         var userResourceType: Int,
                         @SerializedName("user_resource_id")
                         var userResourceId: Long,
                         @SerializedName("user_resource_name")
                         var userResourceName: String,
                         @SerializedName("add_time")
                         var addTime: Int,
                         @SerializedName("share_id")
                         var shareId: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(userId)
            writeInt(userResourceType)
            writeLong(userResourceId)
            // The name is written as a string and read back with readString()!!, so a parcel
            // carrying a null here throws NullPointerException on reading.
            writeString(userResourceName)
            writeInt(addTime)
            writeLong(shareId)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
     * Parcelable machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ShareTemplate> {
        override fun createFromParcel(parcel: Parcel): ShareTemplate {
            return ShareTemplate(parcel)
        }

        override fun newArray(size: Int): Array<ShareTemplate?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads long, int, long, string, int, long, matching the write sequence; reading in any other
     * order would mix up the values.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong()) {
    }
}
