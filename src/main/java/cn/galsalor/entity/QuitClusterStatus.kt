/*
 * Carries the integer from the JSON "status" key and parcels it as a single int, which the Parcel
 * constructor reads back.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuitClusterStatus(
    @SerializedName("status")
    val status: Int
):Parcelable{
    constructor(parcel: Parcel) : this(parcel.readInt()) {}

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
    }

    companion object CREATOR : Parcelable.Creator<QuitClusterStatus> {
        override fun createFromParcel(dest: Parcel?): QuitClusterStatus {
            // The parameter is nullable here, and a null parcel fails with NullPointerException
            // instead of producing an object.
            return QuitClusterStatus(dest!!)
        }

        override fun newArray(size: Int): Array<QuitClusterStatus?> {
            return arrayOfNulls(size)
        }
    }

}
