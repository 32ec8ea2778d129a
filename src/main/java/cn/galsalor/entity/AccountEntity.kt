/*
 * Stores account fields, namely account, type, auth ticket, auth type, login uid and last login
 * time, mapped to JSON keys by Gson annotations and carried as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because a Parcel reads fields back by
 * position.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountEntity(
    @SerializedName("account") var account: String,
    @SerializedName("account_ype") var accountType: Byte,
    @SerializedName("auth_ticket") var authTicket: String,
    @SerializedName("auth_type") var authType: Byte,
    @SerializedName("login_uid") var loginUid: Long,
    @SerializedName("last_login_time") var lastLoginTime: Long
) : Parcelable {

    fun isGuest(): Boolean {
        return accountType == 19.toByte()
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * Builds an entity with empty strings, zero uid and time, auth type 0 and accountType 19,
         * so isGuest returns true for it.
         */
        fun Guest(): AccountEntity {
            return AccountEntity("", 19.toByte(), "", 0.toByte(), 0, 0)
        }
    }

    class Creator : Parcelable.Creator<AccountEntity> {
        override fun createFromParcel(parcel: Parcel): AccountEntity {
            return AccountEntity(
                parcel.readString()!!,
                parcel.readByte(),
                parcel.readString()!!,
                parcel.readByte(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AccountEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(account)
        dest.writeByte(accountType)
        dest.writeString(authTicket)
        dest.writeByte(authType)
        dest.writeLong(loginUid)
        dest.writeLong(lastLoginTime)
    }
}
