/*
 * Describes one subfolder with its name, an isSystemFolder flag held as a String, hasSubfolders
 * held as an Int, and addTime and upTime values, and is filled by Gson and passed as a Parcelable.
 * Writing and reading follow one fixed order: a Long, two Strings and three Ints.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubFolders(
    @SerializedName("subfolderId")
    var subfolderId: Long,
    @SerializedName("folderName")
    var folderName: String,
    @SerializedName("isSystemFolder")
    var isSystemFolder: String,
    @SerializedName("hasSubfolders")
    var hasSubfolders: Int,
    @SerializedName("addTime")
    var addTime: Int,
    @SerializedName("upTime")
    var upTime: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.subfolderId)
        dest.writeString(this.folderName)
        // Because isSystemFolder is a String, it is written with writeString rather than as a byte
        // or Int.
        dest.writeString(this.isSystemFolder)
        dest.writeInt(this.hasSubfolders)
        dest.writeInt(this.addTime)
        dest.writeInt(this.upTime)
    }

    class Creator : Parcelable.Creator<SubFolders> {
        override fun createFromParcel(source: Parcel): SubFolders {
            return SubFolders(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SubFolders?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR is the static field Android looks up to rebuild SubFolders from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubFolders> = Creator()
    }
}
