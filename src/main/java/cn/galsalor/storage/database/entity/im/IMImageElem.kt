/*
 * Holds an image message element, derives a thumbnail path and an original-image flag from its
 * fields, and copies it through an Android Parcel. Fields are written as shareId, shareUid,
 * fileId, fileAttr, pushContent, and ImageElemCreator reads that exact order back.
 */
package cn.galsalor.storage.database.entity.im

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.utils.PictureUtils

import com.google.gson.annotations.SerializedName

/**
 * 图片消息Elem
 */
@SuppressLint("ParcelCreator")
data class IMImageElem(
    @SerializedName("share_id")
    var shareId: String,// ShareId作为下载索引
    @SerializedName("share_uid")
    var shareUid: Long,// 生成shareId的用户id
    @SerializedName("file_id")
    var fileId: String,// 图片文件id
    @SerializedName("file_attr")
    // 0：原始图片，其余为缩略图
    var fileAttr: Int,
    @SerializedName("push_content")
    var pushContent: String  // 推送内容
) : MessageElem(ImElemType.IMAGE.name) {

    /**
     * Recomputed from fileId through PictureUtils on each access, so changing fileId changes the
     * path.
     */
    val thumbnailPath: String
        get() = PictureUtils.getThumbnailPath(fileId)

    /**
     * Only 0 means the original picture; any other value, such as fileAttr = 1 or -1, gives false
     * and marks a thumbnail.
     */
    val isOriginalImage: Boolean
        get() = fileAttr == 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareId)
        parcel.writeLong(shareUid)
        parcel.writeString(fileId)
        parcel.writeInt(fileAttr)
        parcel.writeString(pushContent)
    }

    class ImageElemCreator : Parcelable.Creator<IMImageElem> {
        /**
         * The !! on each readString throws if a null string was stored for that field.
         */
        override fun createFromParcel(parcel: Parcel): IMImageElem {
            return IMImageElem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<IMImageElem?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ImageElemCreator()

    }
}
