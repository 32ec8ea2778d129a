/*
 * Carries a class id, a time string and an int field read from JSON, and parcels them as a long, a
 * string and an int in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LessonPlaybackData(
        @SerializedName("clientClassId")
        var clientClassId: Long,
        @SerializedName("playNewTime")
        var playNewTime: String,
        @SerializedName("topProcess")
        var topProcess: Int) : Parcelable {
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            source.readInt()
    )

    override fun describeContents() = 0

    /**
     * Write order must match the constructor's read order; a slot read as the wrong type or out of
     * turn corrupts that value and every one after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(clientClassId)
        writeString(playNewTime)
        writeInt(topProcess)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonPlaybackData> = object : Parcelable.Creator<LessonPlaybackData> {
            override fun createFromParcel(source: Parcel): LessonPlaybackData = LessonPlaybackData(source)
            override fun newArray(size: Int): Array<LessonPlaybackData?> = arrayOfNulls(size)
        }
    }
}
