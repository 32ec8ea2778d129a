/*
 * Holds a folder id and its sub-folder list, with JSON keys mapped by Gson. It writes them to an
 * Android Parcel as the id, then the list size, then each ExamSubFolder inline. createFromParcel
 * reads that same sequence back.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ExamFolderList(
    @SerializedName(value = "folderId")
    val folderId: Long,
    @SerializedName(value = "subFolders")
    val subFolders: List<ExamSubFolder>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(folderId)
        parcel.writeInt(subFolders.size)
        subFolders.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamFolderList> {
        override fun createFromParcel(parcel: Parcel): ExamFolderList {
            val folderId = parcel.readLong()
            // The size read here decides how many ExamSubFolder records are consumed, so a size of
            // 0 gives an empty list.
            var count = parcel.readInt()
            val subFolders = ArrayList<ExamSubFolder>(count)
            while (count != 0) {
                subFolders.add(ExamSubFolder.CREATOR.createFromParcel(parcel))
                count--
            }

            return ExamFolderList(folderId, subFolders)
        }

        override fun newArray(size: Int): Array<ExamFolderList?> {
            return arrayOfNulls(size)
        }
    }
}
