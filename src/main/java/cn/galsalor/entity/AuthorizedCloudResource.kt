/*
 * Carries a folder's id, name, deletion flag and uid, filled from JSON by Gson via the serialized
 * names, and moves it across an Android Parcel. The parcel layout is long, string, int, long, the
 * same as AuthorizeDetail's, so writeToParcel and createFromParcel must change together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthorizedCloudResource(@SerializedName("folderId") var folderId: Long,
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
        @JvmField val CREATOR: Parcelable.Creator<AuthorizedCloudResource> = Creator()
    }

    class Creator : Parcelable.Creator<AuthorizedCloudResource> {
        override fun createFromParcel(parcel: Parcel): AuthorizedCloudResource {
            return AuthorizedCloudResource(parcel.readLong(), parcel.readString()!!,parcel.readInt(),parcel.readLong())
        }

        override fun newArray(size: Int): Array<AuthorizedCloudResource?> {
            return arrayOfNulls(size)
        }
    }
}
