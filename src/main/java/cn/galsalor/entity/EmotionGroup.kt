/*
 * Holds one emotion group, with its JSON keys mapped by Gson's SerializedName, and carries it
 * through an Android Parcel. writeToParcel writes the scalar fields in a fixed order, then the
 * item count, then each EmotionItem inline through that item's own writeToParcel.
 * CREATOR.createFromParcel reads back in exactly that order, so the two methods must change
 * together or later fields will be misread.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmotionGroup(

    @SerializedName(value = "group_id")
    val groupId: Long,
    @SerializedName(value = "icon")
    val groupIcon: String,
    @SerializedName(value = "name_zh")
    val groupNameZh: String,
    @SerializedName(value = "name_en")
    val groupNameEn: String,
    @SerializedName(value = "index")
    val groupIndex: String,
    @SerializedName(value = "is_del")
    val groupIsDel: Boolean,
    @SerializedName(value = "is_saved")
    val isSaved: Boolean,
    @SerializedName(value = "update_time")
    val updateTime: Int,
    @SerializedName(value = "version")
    val version: String,
    @SerializedName(value = "items")
    val items: List<EmotionItem>
) : Parcelable {

    /**
     * Items are written inline, without class names, so the reader must already know their type;
     * each item gets flags 0 whatever flags this call received.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeLong(groupId)
        parcel.writeString(groupIcon)
        parcel.writeString(groupNameZh)
        parcel.writeString(groupNameEn)
        parcel.writeString(groupIndex)
        // A Parcel has no plain boolean slot here, so true is written as 1 and false as 0; the
        // reader treats any nonzero int as true.
        parcel.writeInt(if (groupIsDel) 1 else 0)
        parcel.writeInt(if (isSaved) 1 else 0)
        parcel.writeInt(updateTime)
        parcel.writeString(version)
        // The size prefix tells createFromParcel how many item records follow: with 3 items the
        // parcel holds 3 and then three item records.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EmotionGroup> {
        override fun createFromParcel(parcel: Parcel): EmotionGroup {
            val groupId = parcel.readLong()
            // The !! makes this read throw if the parcel holds a null string at this position; the
            // writer never writes null because these fields are non-null types.
            val groupIcon = parcel.readString()!!
            val groupNameZh = parcel.readString()!!
            val groupNameEn = parcel.readString()!!
            val groupIndex = parcel.readString()!!
            val groupIsDel = parcel.readInt() != 0
            val isSaved = parcel.readInt() != 0
            val updateTime = parcel.readInt()
            val version = parcel.readString()!!

            // The loop reads exactly count item records and counts down to zero, so a count of 0
            // gives an empty list.
            var count = parcel.readInt()
            val items = ArrayList<EmotionItem>(count)
            while (count != 0) {
                items.add(EmotionItem.CREATOR.createFromParcel(parcel))
                count--
            }

            return EmotionGroup(
                groupId,
                groupIcon,
                groupNameZh,
                groupNameEn,
                groupIndex,
                groupIsDel,
                isSaved,
                updateTime,
                version,
                items
            )
        }

        override fun newArray(size: Int): Array<EmotionGroup?> {
            return arrayOfNulls(size)
        }
    }
}
