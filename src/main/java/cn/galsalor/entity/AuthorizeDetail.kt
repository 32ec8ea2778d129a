/*
 * Holds one folder's id, name, deletion flag and owner uid, as filled from JSON by Gson through
 * the serialized names, and flattens it into an Android Parcel. writeToParcel and
 * Creator.createFromParcel must agree on the field order: long, string, int, long.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthorizeDetail(@SerializedName("folderId") var folderId: Long,
                           @SerializedName("folderName") var folderName: String,
                           @SerializedName("isdel") var isdel: Int, // 0:存在，1:删除
                           @SerializedName("uid") var uid: Long):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeString(folderName)
        parcel.writeInt(isdel)
        parcel.writeLong(uid)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthorizeDetail> = Creator()
    }

    class Creator : Parcelable.Creator<AuthorizeDetail> {
        override fun createFromParcel(parcel: Parcel): AuthorizeDetail {
            // Reads in exactly the order writeToParcel wrote. The !! requires a non-null name, and
            // writeToParcel always writes the non-null folderName.
            return AuthorizeDetail(parcel.readLong(), parcel.readString()!!, parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<AuthorizeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
