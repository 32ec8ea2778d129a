/*
 * Holds an account and name pair from Gson, which is parcelled as two strings in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StudentAccount(
        @SerializedName("account")
        val account: String,
        @SerializedName("name")
        val name: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<StudentAccount> {
        override fun createFromParcel(parcel: Parcel): StudentAccount {
            // Reads account then name, the order writeToParcel used; a null string at either
            // position makes !! throw a NullPointerException instead of building an instance.
            return StudentAccount(parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StudentAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudentAccount> = Creator()
    }
}
