/*
 * Carries a numeric uid with an error number and text, filled by Gson from the JSON keys uid,
 * errno and error, and copied through an Android Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DelMeetingVisitorResult(
    @SerializedName(value = "uid")
    var uid: Long,
    @SerializedName(value = "errno")
    var errno: Int,
    @SerializedName(value = "error")
    var error: String
) : Parcelable {
    /**
     * Writes a Long, an Int and a String in that order, and createFromParcel reads the same
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelMeetingVisitorResult> {
        override fun createFromParcel(parcel: Parcel): DelMeetingVisitorResult {
            return DelMeetingVisitorResult(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        /**
         * Only sizes the array, so every slot starts as null.
         */
        override fun newArray(size: Int): Array<DelMeetingVisitorResult?> {
            return arrayOfNulls(size)
        }
    }
}
