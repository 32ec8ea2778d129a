/*
 * Carries a user id and two integer fields, which Gson maps from JSON keys and Android Parcels
 * carry between components; the write side and the read side must keep the same field order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserQuestion(
    @SerializedName("uid") var uid: Long,
    @SerializedName("isInClass") var isInClass: Int,
    @SerializedName("platformType") var platformType: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one long, then two ints; the private reader at the end of the file reads them back in
     * exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeInt(isInClass)
        parcel.writeInt(platformType)
    }

    companion object CREATOR : Parcelable.Creator<UserQuestion> {
        override fun createFromParcel(parcel: Parcel): UserQuestion {
            return UserQuestion(parcel)
        }

        override fun newArray(size: Int): Array<UserQuestion?> {
            return arrayOfNulls(size)
        }
    }

}

private fun UserQuestion(parcel: Parcel): UserQuestion {
    return UserQuestion(parcel.readLong(), parcel.readInt(), parcel.readInt())
}
