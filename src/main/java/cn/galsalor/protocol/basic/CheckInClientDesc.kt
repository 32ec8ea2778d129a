/*
 * Carries the local host name sent at check-in; CheckInSendBody turns it into JSON with Gson, and
 * it crosses Parcels as one string.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable

data class CheckInClientDesc(
    val localHostName: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(localHostName)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckInClientDesc> {
        override fun createFromParcel(parcel: Parcel): CheckInClientDesc {
            // The !! throws on a null string, which writeToParcel never writes because
            // localHostName is non-null.
            return CheckInClientDesc(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CheckInClientDesc?> {
            return arrayOfNulls(size)
        }
    }
}
