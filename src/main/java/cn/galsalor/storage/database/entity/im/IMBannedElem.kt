/*
 * Carries a mute or unmute notice as a message element of kind BANNED, with JSON keys fixed for
 * Gson and a parcel layout shared by writeToParcel and createFromParcel, so the field order must
 * match on both sides.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 全员禁言、点赞信息、部分人禁言
 **/

data class IMBannedElem(
        @SerializedName("type") var type: Int,
        @SerializedName("operator_uid") var operatorUid: Long,//触发禁言的uid
        @SerializedName("is_mute") var isMute: Boolean,//禁言/解禁
        @SerializedName("target_uid") var targetUid: Long,//禁言目标uid
        @SerializedName("duration") var duration: Long//禁言的时长/被点赞的次数
) : MessageElem(ImElemType.BANNED.name) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeLong(operatorUid)
        // A Parcel has no boolean write here, so 1 or 0 is stored, and the reader treats any
        // nonzero int as true.
        dest.writeInt(if (isMute) 1 else 0)
        dest.writeLong(targetUid)
        dest.writeLong(duration)
    }

    companion object CREATOR : Parcelable.Creator<IMBannedElem> {
        override fun createFromParcel(parcel: Parcel): IMBannedElem {
            return IMBannedElem(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<IMBannedElem?> {
            return arrayOfNulls(size)
        }
    }
}
