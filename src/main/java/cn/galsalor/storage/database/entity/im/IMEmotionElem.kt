/*
 * Holds a custom sticker message element and copies it through an Android Parcel, while the
 * SerializedName keys let Gson map snake_case JSON onto the fields. writeToParcel and
 * EmotionElemCreator must agree on field order, and the static CREATOR exposes that creator to the
 * platform.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 自定义表情Elem
 */
data class IMEmotionElem(
    @SerializedName("face_id")
    var faceId: Long, // face编号
    @SerializedName("pkg_id")
    var pkgId: Long, // 表情包包编号
    @SerializedName("time_tag")
    var timeTag: Int, // 更新包内表情的时间戳
    @SerializedName("url")
    var url: String, // 表情对应的url
    @SerializedName("thumb")
    var thumb: String, // 表情缩略图url
    @SerializedName("desc_zh")
    var descZh: String, // 表情中文说明
    @SerializedName("desc_en")
    var descEn: String, // 表情英文说明
    @SerializedName("version")
    var version: String, // 版本号
    @SerializedName("push_content")
    var pushContent: String  // 推送内容
) : MessageElem(ImElemType.EMOTION.name) {

    /**
     * Writes the two longs, the int, then six strings in constructor order; createFromParcel reads
     * them back by position, so adding or reordering a field means changing both methods the same
     * way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(faceId)
        parcel.writeLong(pkgId)
        parcel.writeInt(timeTag)
        parcel.writeString(url)
        parcel.writeString(thumb)
        parcel.writeString(descZh)
        parcel.writeString(descEn)
        parcel.writeString(version)
        parcel.writeString(pushContent)
    }

    class EmotionElemCreator : Parcelable.Creator<IMEmotionElem> {

        override fun createFromParcel(parcel: Parcel): IMEmotionElem {
            // Every text field is non-nullable, so each readString()!! throws a
            // NullPointerException if a null string was written.
            return IMEmotionElem(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of i null slots for the platform to fill.
         */
        override fun newArray(i: Int): Array<IMEmotionElem?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = EmotionElemCreator()
    }
}
