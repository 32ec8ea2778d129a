/*
 * Carries an account with an error number and text, filled by Gson from the JSON keys account,
 * errno and error, and copied through an Android Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DelMeetingMemberResult(
    @SerializedName(value = "account")
    var account: String,
    @SerializedName(value = "errno")
    var errno: Int,
    @SerializedName(value = "error")
    var error: String
) : Parcelable {
    /**
     * Fields go out in the order account, errno, error, and createFromParcel reads them back in
     * that order, because a Parcel has no tags to tell fields apart.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelMeetingMemberResult> {
        override fun createFromParcel(parcel: Parcel): DelMeetingMemberResult {
            // Each !! throws if the Parcel holds a null string.
            return DelMeetingMemberResult(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DelMeetingMemberResult?> {
            return arrayOfNulls(size)
        }
    }
}
