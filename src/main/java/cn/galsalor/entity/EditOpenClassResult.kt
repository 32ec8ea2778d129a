/*
 * Carries a class id, filled by Gson from the JSON key classId, with an error number and text, and
 * copied through an Android Parcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EditOpenClassResult(
    @SerializedName(value = "classId")
    var cid: Long,
    @SerializedName(value = "errno")
    var errno: Int,
    @SerializedName(value = "error")
    var error: String
) : Parcelable {
    /**
     * Writes a Long, an Int and a String, and createFromParcel must read them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cid)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditOpenClassResult> {
        override fun createFromParcel(parcel: Parcel): EditOpenClassResult {
            // The !! on readString throws if the Parcel holds a null error string.
            return EditOpenClassResult(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EditOpenClassResult?> {
            return arrayOfNulls(size)
        }
    }
}
