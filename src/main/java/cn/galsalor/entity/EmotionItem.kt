/*
 * Holds one emotion entry, with its JSON keys mapped by Gson's SerializedName, and flattens it
 * into an Android Parcel with no nested objects. writeToParcel writes two longs, five strings and
 * two booleans as ints, in field order. CREATOR.createFromParcel reads them in the same order, and
 * EmotionGroup relies on this to write and read its items inline.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmotionItem(
    @SerializedName(value = "emotion_id")
    val emotionId: Long,
    @SerializedName(value = "group_id")
    val groupId: Long,
    @SerializedName(value = "index")
    val index: String,
    @SerializedName(value = "src")
    val src: String,
    @SerializedName(value = "thumb")
    val thumb: String,
    @SerializedName(value = "desc_zh")
    val descZh: String,
    @SerializedName(value = "desc_en")
    val descEn: String,
    @SerializedName(value = "is_del")
    val isDel: Boolean,
    @SerializedName(value = "is_saved")
    val isSaved: Boolean
) : Parcelable {

    /**
     * The flags argument is ignored, and all nine fields are written every time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(emotionId)
        parcel.writeLong(groupId)
        parcel.writeString(index)
        parcel.writeString(src)
        parcel.writeString(thumb)
        parcel.writeString(descZh)
        parcel.writeString(descEn)
        parcel.writeInt(if (isDel) 1 else 0)
        parcel.writeInt(if (isSaved) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmotionItem> {
        override fun createFromParcel(parcel: Parcel): EmotionItem {

            val emotionId = parcel.readLong()
            val groupId = parcel.readLong()
            // Each string read uses !!, so a parcel holding null at this position throws instead
            // of producing a null field.
            val index = parcel.readString()!!
            val src = parcel.readString()!!
            val thumb = parcel.readString()!!
            val descZh = parcel.readString()!!
            val descEn = parcel.readString()!!
            // Any nonzero int reads as true, which matches the 1 or 0 written above.
            val isDel = parcel.readInt() != 0
            val isSaved = parcel.readInt() != 0

            return EmotionItem(emotionId, groupId, index, src, thumb, descZh, descEn, isDel, isSaved)
        }

        override fun newArray(size: Int): Array<EmotionItem?> {
            return arrayOfNulls(size)
        }
    }
}
