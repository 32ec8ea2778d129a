/*
 * Holds one shared-file record of twenty mutable fields that Gson maps from JSON keys, with
 * snake_case keys for the user-resource part, and makes it Parcelable. The fields from fileSize
 * through shareUid have defaults, so a direct constructor call may omit them. createFromParcel
 * passes each read value to the constructor by position. It therefore depends on both the order of
 * writeToParcel and the order of the constructor parameters.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 分享文件实体。
 */
data class ShareFile(
    @SerializedName("shareId") var shareId: Long,
    @SerializedName("fileName") var fileName: String,
    @SerializedName("fileExtension") var fileExtension: String,
    @SerializedName("fileSize") var fileSize: Int = 0,
    @SerializedName("addtime") var addtime: String = "",
    @SerializedName("path") var path: String = "",
    @SerializedName("file") var file: String = "",
    @SerializedName("shareUid") var shareUid: Long = 0,
    @SerializedName("uid") var uid: Long,
    @SerializedName("shareType") var shareType: Int,
    @SerializedName("resourceId") var resourceId: Long,
    @SerializedName("resourceName") var resourceName: String,
    @SerializedName("shareTime") var shareTime: Int,
    @SerializedName("folderId") var folderId: Long,
    @SerializedName("user_id") var userId: Long,
    @SerializedName("user_resource_type") var userResourceType: Int,
    @SerializedName("user_resource_id") var userResourceId: Long,
    @SerializedName("user_resource_name") var userResourceName: String,
    @SerializedName("add_time") var addTime: Int,
    @SerializedName("share_id") var userResourceShareId: Long
) : Parcelable {

    /**
     * Writes all twenty fields in declaration order. For example, fileSize is written fourth as an
     * int, and the fourth constructor argument in createFromParcel is readInt, so moving a write
     * on one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(shareId)
        parcel.writeString(fileName)
        parcel.writeString(fileExtension)
        parcel.writeInt(fileSize)
        // addtime (key "addtime") is a String, while addTime (key "add_time") is an Int. They are
        // separate fields, written here with writeString and later with writeInt.
        parcel.writeString(addtime)
        parcel.writeString(path)
        parcel.writeString(file)
        parcel.writeLong(shareUid)
        parcel.writeLong(uid)
        parcel.writeInt(shareType)
        parcel.writeLong(resourceId)
        parcel.writeString(resourceName)
        parcel.writeInt(shareTime)
        parcel.writeLong(folderId)
        parcel.writeLong(userId)
        parcel.writeInt(userResourceType)
        parcel.writeLong(userResourceId)
        parcel.writeString(userResourceName)
        parcel.writeInt(addTime)
        // userResourceShareId comes from JSON key "share_id" and is kept apart from shareId, which
        // comes from "shareId". It is written last as a long.
        parcel.writeLong(userResourceShareId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ShareFile> {
        /**
         * Each readString result is asserted non-null with !!, so a parcel with a null string in
         * any of those positions throws instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): ShareFile = ShareFile(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readLong()
        )

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ShareFile?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Kept as a static field so the framework can find the creator by its CREATOR name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShareFile> = Creator()
    }
}
