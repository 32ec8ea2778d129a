/*
 * Holds one cloud folder record, mapped from JSON keys by Gson and sent between Android components
 * as a Parcelable; writeToParcel and CREATOR must keep the same field order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CloudFolder(
    @SerializedName(value = "folder_id")
    var folderId: Long,
    @SerializedName(value = "folder_name")
    var folderName: String,
    /**
     * 是否还有子目录（没有子部分不需要展开太下面的目录）
     * 0: 无, 1:有
     */
    @SerializedName(value = "hasSub")
    var hasSub: Int = 0,
    /**
     * 系统目录，目录不允许删除
     * 0: 普通目录, 1:系统目录
     */
    @SerializedName(value = "is_system_folder")
    var isSystemFolder: Int = 0,
    /**
     * 目录类型:
     * 0:个人资源
     * 1:团队资源
     * 2:班级资源
     * 3:机构资源
     * 4:学校资源
     */
    @SerializedName(value = "type")
    var type: Int = 0,

    @SerializedName(value = "uptime")
    var upTime: Int = 0
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Wire order is a long, a string, then four ints; changing it here without changing
        // createFromParcel shifts every later value.
        parcel.writeLong(folderId)
        parcel.writeString(folderName)
        parcel.writeInt(hasSub)
        parcel.writeInt(isSystemFolder)
        parcel.writeInt(type)
        parcel.writeInt(upTime)
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<CloudFolder> {
        override fun createFromParcel(parcel: Parcel): CloudFolder {
            // Arguments are evaluated left to right, so the reads follow the write order; the !!
            // holds since folderName is always written non-null.
            return CloudFolder(
                parcel.readLong(), parcel.readString()!!,
                parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CloudFolder?> { return arrayOfNulls(size) }
    }
}
