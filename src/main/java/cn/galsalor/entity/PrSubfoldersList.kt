/*
 * Represents a folder id with its list of subfolders, and moves it through a Parcel as the id,
 * then the subfolder count, then each subfolder's own record in order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 公共资源全部文件夹
 * */
data class PrSubfoldersList(
    @SerializedName("folderId") var folderId: Long,//文件夹id
    @SerializedName("subFolders") var subFolders: MutableList<SubFolders>

) : Parcelable {
    /**
     * Rebuilds the list as a new ArrayList by reading the count and then that many subfolder
     * records; a count of zero yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        ArrayList<SubFolders>().apply {
            val size = parcel.readInt()
            if (size != 0) {
                for (i in 0 until size) {
                    add(SubFolders.CREATOR.createFromParcel(parcel))
                }
            }
        }) {
    }

    /**
     * The write order must match the constructor's read order exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeInt(subFolders.size)
        subFolders.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrSubfoldersList> {
        override fun createFromParcel(parcel: Parcel): PrSubfoldersList {
            return PrSubfoldersList(parcel)
        }

        override fun newArray(size: Int): Array<PrSubfoldersList?> {
            return arrayOfNulls(size)
        }
    }

}
