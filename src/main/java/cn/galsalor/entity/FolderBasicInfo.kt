/*
 * Carries a folder's id, name, isdel flag and owner uid. Gson fills it from JSON, and it is
 * parcelled as long, string, int, long in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 文件夹的基本信息
 */
data class FolderBasicInfo(
    @SerializedName("folderId")
    var folderId: Long = 0,
    @SerializedName("folderName")
    var folderName: String = "",
    @SerializedName("isdel")
    var isdel: Int = 0,
    @SerializedName("uid")
    var uid: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeString(folderName)
        parcel.writeInt(isdel)
        parcel.writeLong(uid)
    }

    companion object CREATOR : Parcelable.Creator<FolderBasicInfo> {
        override fun createFromParcel(parcel: Parcel): FolderBasicInfo {
            // Passes all four values by position, so the defaults for folderId, folderName and
            // isdel are not used here. uid has no default and must always be given by any caller.
            return FolderBasicInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FolderBasicInfo?> {
            return arrayOfNulls(size)
        }
    }

}
