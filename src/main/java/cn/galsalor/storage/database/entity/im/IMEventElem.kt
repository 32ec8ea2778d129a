/*
 * Holds an event message element (operator uid, raw event type string, content) and copies it
 * through an Android Parcel in the order operatorUid, eventType, content; EventElemCreator reads
 * back in that same order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 事件消息
 */
data class IMEventElem(
    @SerializedName("operator_uid")
    var operatorUid: Long, // 操作者的uid
    @SerializedName("event_type")
    var eventType: String, // 事件类型
    @SerializedName("content")
    var content: String // 事件内容
) : MessageElem(ImElemType.EVENT.name) {

    /**
     * Converts eventType to ImEventMsgType by exact constant name on every access, so a string
     * that matches no constant makes valueOf throw IllegalArgumentException.
     */
    val eventMsgType: ImEventMsgType
        get() = ImEventMsgType.valueOf(eventType)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(operatorUid)
        parcel.writeString(eventType)
        parcel.writeString(content)
    }

    class EventElemCreator : Parcelable.Creator<IMEventElem> {
        override fun createFromParcel(parcel: Parcel): IMEventElem {
            return IMEventElem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<IMEventElem?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR = EventElemCreator()

    }

}
