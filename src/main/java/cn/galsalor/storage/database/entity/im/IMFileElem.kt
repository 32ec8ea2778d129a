/*
 * Holds a file message element: the share id used as download index, the uid that generated it,
 * file name, size and push text. writeToParcel writes shareId, shareUid, fileName, fileSize,
 * pushContent, and FileElemCreator reads them in that order, so the two must change together.
 */
package cn.galsalor.storage.database.entity.im

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 文件消息Elem
 */
@SuppressLint("ParcelCreator")
data class IMFileElem(
    @SerializedName("share_id")
    var shareId: String,// ShareId作为下载索引
    @SerializedName("share_uid")
    var shareUid: Long,  // 生成shareId的用户id
    @SerializedName("file_name")
    var fileName: String,  // 文件名称
    @SerializedName("file_size")
    var fileSize: Long,  // 文件大小
    @SerializedName("push_content")
    var pushContent: String  // 推送内容
) : MessageElem(ImElemType.FILE.name) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareId)
        parcel.writeLong(shareUid)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeString(pushContent)
    }

    class FileElemCreator : Parcelable.Creator<IMFileElem> {
        /**
         * Strings are asserted non-null with !!, so a null written for any text field makes this
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): IMFileElem {
            return IMFileElem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<IMFileElem?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which Android looks up by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR = FileElemCreator()

    }
}
