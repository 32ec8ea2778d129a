/*
 * Describes one sub-folder, which Gson maps from JSON and Android passes between components as a
 * Parcel. Writing and reading follow the same order: one long, one string, then three ints. That
 * order lets the constructor arguments in createFromParcel line up with the writes.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExamSubFolder(
    @SerializedName("subfolderId")
    val subfolderId: Long,
    @SerializedName("folderName")
    val folderName: String,
    @SerializedName("hasSubfolders")
    val hasSubfolders: Int,
    @SerializedName("addTime")
    val addTime: Int,
    @SerializedName("upTime")
    val upTime: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(subfolderId)
        parcel.writeString(folderName)
        // hasSubfolders is an Int, not a Boolean, so it is written and read with the int calls,
        // like the two time fields.
        parcel.writeInt(hasSubfolders)
        parcel.writeInt(addTime)
        parcel.writeInt(upTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamSubFolder> {
        override fun createFromParcel(parcel: Parcel): ExamSubFolder {
            return ExamSubFolder(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ExamSubFolder?> {
            return arrayOfNulls(size)
        }
    }

}
