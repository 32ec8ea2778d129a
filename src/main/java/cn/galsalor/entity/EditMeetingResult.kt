/*
 * Carries an id that Gson reads from the JSON key classId into cid, along with an error number and
 * text, and copies the values through an Android Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditMeetingResult(
    @SerializedName(value = "classId")
    var cid: Long,
    @SerializedName("errno")
    var errno: Int,
    @SerializedName(value = "error")
    var error: String
) :
    Parcelable{
    /**
     * CREATOR is declared before writeToParcel here, but its reads still follow the write order
     * cid, errno, error.
     */
    companion object CREATOR : Parcelable.Creator<EditMeetingResult> {
        override fun createFromParcel(parcel: Parcel): EditMeetingResult {
            return EditMeetingResult(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EditMeetingResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cid)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    /**
     * Returns 0 because no file descriptors are in the Parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
