/*
 * Carries an account, a name, an errno code and error text, which Gson maps from JSON. It flattens
 * them into a Parcel as three strings and an int, in a fixed sequence that createFromParcel reads
 * back one to one.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddMeetingMemberResult(
        @SerializedName("account")
        var account: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("errno")
        var errno: Int,
        @SerializedName("error")
        var error: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no field names, so this write order is the only thing that tells the reader
     * which value is which.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(name)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    class Creator : Parcelable.Creator<AddMeetingMemberResult> {
        override fun createFromParcel(parcel: Parcel): AddMeetingMemberResult {
            // The arguments are read in constructor order, matching the writes. A null string here
            // fails on !! instead of producing an empty field.
            return AddMeetingMemberResult(parcel.readString()!!,parcel.readString()!!,parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddMeetingMemberResult?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddMeetingMemberResult> = Creator()
    }
}
