/*
 * Describes one uploaded homework file, mapped from JSON field names: its transcoding and
 * moderation states, size, extension, storage path and name, and transcoding output. writeToParcel
 * and createFromParcel handle the ten fields by position in declaration order: one long, three
 * ints, five strings, then one int. Nothing in the parcel labels the values. Reordering or adding
 * a field on only one side therefore shifts every later read.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 作业文件
 **/
data class HomeWorkFile(
    @SerializedName("file_id")
    val fileId: Long,
    /**
     * 转码状态
     */
    @SerializedName("transition_state")
    val transitionState: Int,
    /**
     * 内容审核状态
     */
    @SerializedName("moderation_state")
    val moderationState: Int,
    /**
     * 文件大小
     */
    @SerializedName("file_size")
    val fileSize: Int,
    /**
     * 文件扩展名
     */
    @SerializedName("file_extension")
    val fileExtension: String,
    /**
     * 文件路径
     */
    @SerializedName("file_save_path")
    val fileSavePath: String,
    /**
     * 文件名称
     */
    @SerializedName("file_save_name")
    val fileSaveName: String,
    /**
     * 转码文件
     */
    @SerializedName("transition_files")
    val transitionFiles: String,
    /**
     * 转码数据
     */
    @SerializedName("transition_data")
    val transitionData: String,
    /**
     * 文件支持转码
     */
    @SerializedName("support_transform")
    val supportTransform: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeInt(transitionState)
        parcel.writeInt(moderationState)
        parcel.writeInt(fileSize)
        parcel.writeString(fileExtension)
        parcel.writeString(fileSavePath)
        parcel.writeString(fileSaveName)
        parcel.writeString(transitionFiles)
        parcel.writeString(transitionData)
        // supportTransform is written after the strings, so the reader takes this last int only
        // after all five strings.
        parcel.writeInt(supportTransform)
    }

    companion object CREATOR : Parcelable.Creator<HomeWorkFile> {
        override fun createFromParcel(parcel: Parcel): HomeWorkFile {
            return HomeWorkFile(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HomeWorkFile?> {
            return arrayOfNulls(size)
        }

    }
}
