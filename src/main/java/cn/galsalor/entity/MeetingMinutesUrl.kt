/*
 * Wraps a single fileUrl string that Gson reads from JSON, and lets it pass through a Parcel as
 * one string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeetingMinutesUrl(@field:SerializedName("fileUrl")
                             var fileUrl: String): Parcelable {
    /**
     * A null string in the parcel makes !! throw NullPointerException rather than build an
     * instance with a null fileUrl.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object named CREATOR is the static creator that Android looks up when it
     * unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<MeetingMinutesUrl> {
        override fun createFromParcel(parcel: Parcel): MeetingMinutesUrl {
            return MeetingMinutesUrl(parcel)
        }

        override fun newArray(size: Int): Array<MeetingMinutesUrl?> {
            return arrayOfNulls(size)
        }
    }
}
