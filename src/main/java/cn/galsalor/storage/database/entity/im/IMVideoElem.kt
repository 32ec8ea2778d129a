/*
 * Carries a shared video's id, owner uid, file name, size and push text, mapped to Gson keys and
 * flattened into an Android parcel. The creator rebuilds it by reading the same five values in the
 * same order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 视频
 */
data class IMVideoElem(
    @SerializedName("share_id")
    var shareId: String,
    @SerializedName("share_uid")
    var shareUid: Long,
    @SerializedName("file_name")
    var fileName: String,
    @SerializedName("file_size")
    var fileSize: Long,
    @SerializedName("push_content")
    var pushContent: String
) : MessageElem(ImElemType.VIDEO.name) {
    /**
     * Strings and longs alternate here; changing this order without the creator would shift every
     * later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareId)
        parcel.writeLong(shareUid)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeString(pushContent)
    }

    class IMVideoElemCreator : Parcelable.Creator<IMVideoElem> {
        override fun createFromParcel(parcel: Parcel): IMVideoElem {
            return IMVideoElem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IMVideoElem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's parcel code looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IMVideoElem> = IMVideoElemCreator()
    }
}
