/*
 * Describes one cloud disk file, with Gson keys for each field and a Parcelable implementation
 * written by hand. writeToParcel and CREATOR.createFromParcel must list the fields in exactly the
 * same order and with the same types, because a Parcel holds no field names. Kotlin callers can
 * rely on the defaults when they leave fields out, but the parcel path always passes every field
 * explicitly.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *
 * 云盘文件
 */
data class CloudFile(
    @SerializedName("id")
    var fileId: Long,
    @SerializedName("file_name")
    var fileName: String,
    @SerializedName("file_size")
    var fileSize: String,
    @SerializedName("file_size_number")
    var fileSizeNumber: Int = 0,
    @SerializedName("uptime")
    var upTime: Int,
    @SerializedName("transition_state")
    var transitionState: Int = 0,
    @SerializedName("support_transform")
    var supportTransform: Int = 0,
    @SerializedName("resourceType")
    var resourceType: Int = 1,
    @SerializedName("moderation_state")
    var moderationState: Int = 0,
    @SerializedName("local_path")
    var localPath: String? = null,
    @SerializedName("topic_type")
    var topicType: Int = 0,
    @SerializedName("topicAmount")
    var topicAmount: Int = 0,
    @SerializedName("paperId")
    var paperId: Long = 0,
    @SerializedName("transition_data")
    var transitionData: String? = null
) : Parcelable{

    /**
     * The order runs fileId, fileName, fileSize, then the Int fields, localPath, topicType,
     * topicAmount, paperId and transitionData. Adding a field means adding it at the same spot
     * here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeString(fileName)
        parcel.writeString(fileSize)
        parcel.writeInt(fileSizeNumber)
        parcel.writeInt(upTime)
        parcel.writeInt(transitionState)
        parcel.writeInt(supportTransform)
        parcel.writeInt(resourceType)
        parcel.writeInt(moderationState)
        parcel.writeString(localPath)
        parcel.writeInt(topicType)
        parcel.writeInt(topicAmount)
        parcel.writeLong(paperId)
        parcel.writeString(transitionData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CloudFile> {
        override fun createFromParcel(parcel: Parcel): CloudFile {
            // The arguments follow the constructor's order, which matches the write order. The
            // `!!` on fileName and fileSize turns a null string in the parcel into a
            // NullPointerException, because those two properties are non-null. localPath and
            // transitionData stay nullable.
            return CloudFile(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CloudFile?> {
            return arrayOfNulls(size)
        }
    }
}
