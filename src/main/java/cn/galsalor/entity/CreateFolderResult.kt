/*
 * Holds a created folder's name and id, where the id may arrive under JSON key folder_id or
 * folderId, and getFolderId picks between them. As a Parcelable it writes both ids, then the name,
 * and the parcel constructor reads them back in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreateFolderResult(
    @SerializedName("folder_id")
    private val oldFolderId: Long,
    @SerializedName("folderId")
    private val newFolderId: Long,
    @SerializedName("folderName")
    val folderName: String
) :Parcelable {
    companion object CREATOR : Parcelable.Creator<CreateFolderResult> {
        override fun createFromParcel(parcel: Parcel): CreateFolderResult {
            return CreateFolderResult(parcel)
        }

        override fun newArray(size: Int): Array<CreateFolderResult?> {
            return arrayOfNulls(size)
        }
    }

    fun getFolderId(): Long {
        // A negative folder_id falls back to folderId: old -1 with new 12 returns 12, while old 5
        // returns 5 whatever folderId holds.
        if (oldFolderId < 0) {
            return newFolderId
        }
        return oldFolderId

    }



    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(oldFolderId)
        parcel.writeLong(newFolderId)
        parcel.writeString(folderName)
    }
}
