/*
 * Holds a registered user's id, nickname, avatar_url and mobile from JSON and passes them through
 * Android Parcels; writeToParcel and the private reader function must keep the same field order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserRegistered(
    @SerializedName("uid") var userId: Long,
    @SerializedName("nickname") var nickname: String,
    @SerializedName("avatar_url") var avatar_url: String,
    @SerializedName("mobile") var mobile: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(nickname)
        parcel.writeString(avatar_url)
        parcel.writeString(mobile)
    }

    companion object CREATOR : Parcelable.Creator<UserRegistered> {
        override fun createFromParcel(parcel: Parcel): UserRegistered {
            return UserRegistered(parcel)
        }

        override fun newArray(size: Int): Array<UserRegistered?> {
            return arrayOfNulls(size)
        }
    }

}

/**
 * Reads one long, then three strings, in the order they were written; the !! asserts hold because
 * writeToParcel only writes non-null String fields.
 */
private fun UserRegistered(parcel: Parcel): UserRegistered {
    return UserRegistered(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
}
