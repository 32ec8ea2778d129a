/*
 * Holds a class id (JSON key clientClassId), a class name, an errno code and an error text, read
 * from JSON through Gson keys and carried as a Parcelable.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddClassResult(
    @SerializedName("clientClassId") var cid: Long,
    @SerializedName("className") var className: String,
    @SerializedName("errno") var errno: Int,
    @SerializedName("error") var error: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<AddClassResult> {
        override fun createFromParcel(parcel: Parcel): AddClassResult {
            // The field order long, string, int, string must match writeToParcel, because a Parcel
            // is read back by position; each !! throws on a null string.
            return AddClassResult(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddClassResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(cid)
        dest.writeString(className)
        dest.writeInt(errno)
        dest.writeString(error)
    }


}
