/*
 * Holds one cloud-disk file record that Gson fills from the JSON keys named in each
 * SerializedName, and flattens it into an Android Parcel. writeToParcel and
 * Creator.createFromParcel work as a pair. The reader pulls the seven fields back in exactly the
 * order the writer pushed them, so any added, removed or retyped field must change in both places
 * together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 云盘文件实体。
 */
data class ShareCloudFile(
    @SerializedName("shareId") val shareId: Long,
    @SerializedName("fileName") val fileName: String,
    @SerializedName("fileExtension") val fileExtension: String,
    @SerializedName("fileSize") val fileSize: String,
    @SerializedName("addtime") val addtime: Int,
    @SerializedName("path") val path: String,
    @SerializedName("file") val file: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order is the parcel layout: shareId goes first as a long and addtime fifth as an
        // int, matching readLong first and readInt fifth in createFromParcel.
        parcel.writeLong(shareId)
        parcel.writeString(fileName)
        parcel.writeString(fileExtension)
        parcel.writeString(fileSize)
        parcel.writeInt(addtime)
        parcel.writeString(path)
        parcel.writeString(file)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ShareCloudFile> {
        override fun createFromParcel(parcel: Parcel): ShareCloudFile = ShareCloudFile(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ShareCloudFile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareCloudFile> = Creator()
    }
}
