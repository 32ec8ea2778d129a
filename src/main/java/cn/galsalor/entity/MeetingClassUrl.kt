/*
 * Carries an identifier, a QR-code URL and a class URL, which Gson reads from the keys
 * meetingClassId, meetingQRCodeUrl and meetingClassUrl, and lets them travel in a Parcel.
 * writeToParcel and the Parcel constructor must keep the same three-string order, because a Parcel
 * stores no field names.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeetingClassUrl(@field:SerializedName("meetingClassId") var cid: String, @field:SerializedName("meetingQRCodeUrl") var qrCodeUrl: String, @field:SerializedName("meetingClassUrl") var classUrl: String) : Parcelable {
    /**
     * Each !! turns a null string in the parcel into a NullPointerException, since all three
     * properties are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeString(qrCodeUrl)
        parcel.writeString(classUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MeetingClassUrl> {
            override fun createFromParcel(parcel: Parcel): MeetingClassUrl {
                return MeetingClassUrl(parcel)
            }

            override fun newArray(size: Int): Array<MeetingClassUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
