/*
 * Holds three int settings from the JSON keys stage_num, classroom_set_num and minute, the second
 * exposed as maxNum, and parcels them in declaration order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MeetingCardAttr(
        @SerializedName("stage_num")
        var stageNum: Int,
        @SerializedName("classroom_set_num")
        var maxNum: Int,
        @SerializedName("minute")
        var minute: Int) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    /**
     * All three slots are ints, so swapping two writes here would not fail but would silently load
     * one field's value into another.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(stageNum)
        writeInt(maxNum)
        writeInt(minute)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingCardAttr> = object : Parcelable.Creator<MeetingCardAttr> {
            override fun createFromParcel(source: Parcel): MeetingCardAttr = MeetingCardAttr(source)
            override fun newArray(size: Int): Array<MeetingCardAttr?> = arrayOfNulls(size)
        }
    }
}
