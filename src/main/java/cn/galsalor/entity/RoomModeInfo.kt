/*
 * Holds two Int settings, an on-stage count and a classroom time length, mapped from JSON by Gson
 * and passed through Parcels as two ints.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RoomModeInfo(
    @SerializedName("onStageCount")
    var onStageCount: Int,
    @SerializedName("classroomTimeLength")
    var classroomTimeLength: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomModeInfo?> = object :
            Parcelable.Creator<RoomModeInfo?> {
            // Arguments are evaluated left to right, so the first readInt fills onStageCount,
            // matching the write order in writeToParcel.
            override fun createFromParcel(parcel: Parcel): RoomModeInfo {
                return RoomModeInfo(
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RoomModeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.onStageCount)
        parcel.writeInt(this.classroomTimeLength)
    }
}
