/*
 * Represents an account with a numeric uid plus account and nickname strings, which Gson maps from
 * keys of the same names. It parcels them as a long followed by two strings, and the Parcel
 * constructor must read them in exactly the order writeToParcel writes them.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberAccount(@field:SerializedName("uid")
                         var uid: Long,
                         @field:SerializedName("account")
                         var account: String,
                         @field:SerializedName("nickname")
                         var nickname: String): Parcelable {
    /**
     * readLong consumes the long written first, and the two strings follow it. If either string is
     * null, its !! assertion throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(account)
        parcel.writeString(nickname)
    }

    /**
     * Returning 0 declares that the parceled contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberAccount> {
        override fun createFromParcel(parcel: Parcel): MemberAccount {
            return MemberAccount(parcel)
        }

        override fun newArray(size: Int): Array<MemberAccount?> {
            return arrayOfNulls(size)
        }
    }
}
