/*
 * Holds a user's id, nickname, avatar URL and telephone from JSON, and parcels them as one long
 * followed by three strings.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserQrInfo(
        @SerializedName("uid") var userId:Long,
        @SerializedName("nickname") var nickname:String,
        @SerializedName("avatar_url") var avatar_url:String,
        @SerializedName("telephone") var telephone:String
):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(nickname)
        parcel.writeString(avatar_url)
        parcel.writeString(telephone)
    }

    companion object CREATOR : Parcelable.Creator<UserQrInfo> {
        /**
         * Reads the long id first and then the three strings, the same order writeToParcel uses. A
         * change to one side must be mirrored on the other, or later fields read the wrong bytes.
         */
        override fun createFromParcel(src: Parcel): UserQrInfo{
            return UserQrInfo(
                    userId = src.readLong(),
                    nickname = src.readString()!!,
                    avatar_url = src.readString()!!,
                    telephone = src.readString()!!
            )
        }
        override fun newArray(size: Int): Array<UserQrInfo?> = arrayOfNulls(size)
    }
}
