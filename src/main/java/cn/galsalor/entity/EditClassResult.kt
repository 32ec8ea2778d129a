/*
 * Carries a class id with an error number and text, and Gson fills cid from the JSON key classId,
 * not cid; the values pass through an Android Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditClassResult(
    @SerializedName(value = "classId")
    var cid: Long,
    @SerializedName(value = "errno")
    var errno: Int,
    @SerializedName(value = "error")
    var error: String
) : Parcelable {
    /**
     * The write order cid, errno, error is mirrored by the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cid)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditClassResult> {
        override fun createFromParcel(parcel: Parcel): EditClassResult {
            return EditClassResult(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EditClassResult?> {
            return arrayOfNulls(size)
        }
    }
}
