/*
 * Parcelable pair of RoomModeInfo values, one per mode, which Gson fills from JSON keys of the
 * same names. The parcel holds the two values in a fixed order with no header.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommonUserOpenClassResult(
        @SerializedName("wisdomMode")
        var wisdomMode: RoomModeInfo,
        @SerializedName("onlineMode")
        var onlineMode: RoomModeInfo
) : Parcelable {
    /**
     * Writes wisdomMode before onlineMode, and createFromParcel reads them back in that same
     * order, so swapping either side would mix up the two modes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.wisdomMode.writeToParcel(dest, 0)
        this.onlineMode.writeToParcel(dest, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonUserOpenClassResult> = object : Parcelable.Creator<CommonUserOpenClassResult> {
            override fun createFromParcel(source: Parcel): CommonUserOpenClassResult = CommonUserOpenClassResult(
                    RoomModeInfo.CREATOR.createFromParcel(source) as RoomModeInfo,
                    RoomModeInfo.CREATOR.createFromParcel(source) as RoomModeInfo
            )
            override fun newArray(size: Int): Array<CommonUserOpenClassResult?> = arrayOfNulls(size)
        }
    }
}
