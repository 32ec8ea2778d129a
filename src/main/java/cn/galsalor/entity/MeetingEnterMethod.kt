/*
 * Holds an identifier, a QR-code URL and a link, which Gson maps from publicClassId,
 * publicQRCodeUrl and publicClassUrl, and writes them to a Parcel as three strings in declaration
 * order. The Parcel constructor reads them back in the same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeetingEnterMethod(@field:SerializedName("publicClassId")
                              var meetingId: String,
                              @field:SerializedName("publicQRCodeUrl")
                              var qrCodeUrl: String,
                              @field:SerializedName("publicClassUrl")
                              var meetingUrl: String): Parcelable {
    /**
     * The read order must mirror writeToParcel exactly. Swapping two reads would silently put the
     * QR-code URL into another property, because all three values are plain strings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meetingId)
        parcel.writeString(qrCodeUrl)
        parcel.writeString(meetingUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeetingEnterMethod> {
        override fun createFromParcel(parcel: Parcel): MeetingEnterMethod {
            return MeetingEnterMethod(parcel)
        }

        override fun newArray(size: Int): Array<MeetingEnterMethod?> {
            return arrayOfNulls(size)
        }
    }
}
