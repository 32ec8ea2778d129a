/*
 * Same shape as the other result records, except that the key is a numeric uid instead of an
 * account string. Gson fills the fields from JSON, and the Parcel round trip writes a long, a
 * string, an int and a string, in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddMeetingVisitorResult(
        @SerializedName("uid")
        var uid: Long,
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The uid goes first as a long, so the reader must start with readLong. Reading a string
        // first would misread its eight bytes.
        parcel.writeLong(uid)
        parcel.writeString(name)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    class Creator : Parcelable.Creator<AddMeetingVisitorResult> {
        override fun createFromParcel(parcel: Parcel): AddMeetingVisitorResult {
            // Each !! assumes the string fields were non-null when written; a null throws
            // NullPointerException.
            return AddMeetingVisitorResult(parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddMeetingVisitorResult?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddMeetingVisitorResult> = Creator()
    }
}
