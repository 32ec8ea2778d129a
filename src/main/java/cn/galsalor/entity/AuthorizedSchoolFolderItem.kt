/*
 * Describes one folder within a school, with its id, name and three int flags, and parcels them as
 * long, string, int, int, int. AuthorizedSchoolFolder writes and reads these records inline, so
 * adding a field here changes the layout its parent depends on.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthorizedSchoolFolderItem(@SerializedName("folderId") var folderId: Long,
                                      @SerializedName("folderName") var folderName: String,
                                      @SerializedName("isdel") var isdel: Int, // 0:存在，1:删除
                                      @SerializedName("hasSub")var hasSub:Int,//是否有子节点
                                      @SerializedName("isSystemFolder") var isSystemFolder: Int):Parcelable{//是否为系统文件夹

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeString(folderName)
        parcel.writeInt(isdel)
        parcel.writeInt(hasSub)
        parcel.writeInt(isSystemFolder)
    }

    class Creator : Parcelable.Creator<AuthorizedSchoolFolderItem> {
        override fun createFromParcel(parcel: Parcel): AuthorizedSchoolFolderItem {
            // The arguments follow the write order, so the three ints map back to isdel, hasSub
            // and isSystemFolder in that sequence. Swapping two writes would silently swap the
            // flags.
            return AuthorizedSchoolFolderItem(parcel.readLong(), parcel.readString()!!,parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<AuthorizedSchoolFolderItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthorizedSchoolFolderItem> = Creator()
    }

}
