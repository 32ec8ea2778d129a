/*
 * Describes a change aimed at an earlier message identified by targetMsgId, with the new element's
 * type and content kept as plain strings, and parcels its three fields in declaration order for
 * CREATOR to read back in that order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMChangeElem(
        @SerializedName("target_msg_id") var targetMsgId: Long,
        @SerializedName("type") var type: String,
        @SerializedName("elem_content") var elemContent: String
) : MessageElem(ImElemType.CHANGE.name) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(targetMsgId)
        dest.writeString(type)
        dest.writeString(elemContent)
    }

    companion object CREATOR : Parcelable.Creator<IMChangeElem> {
        override fun createFromParcel(parcel: Parcel): IMChangeElem {
            // A null type or content in the parcel makes this throw.
            return IMChangeElem(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IMChangeElem?> {
            return arrayOfNulls(size)
        }
    }
}
