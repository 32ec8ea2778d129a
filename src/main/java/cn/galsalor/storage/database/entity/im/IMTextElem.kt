/*
 * Holds a text chat element with its push text, a translation with its status, and extra data,
 * under Gson keys and in Android parcels. saveTranslate sets the translation here and, through the
 * chat controller, on the stored message with the given local id; the parcel writer and creator
 * share one field order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.control.ControlFactory
import com.google.gson.annotations.SerializedName

data class IMTextElem(
    @SerializedName("content")
    var content: String,
    @SerializedName("push_content")
    var pushContent: String,
    @SerializedName("translate")
    var translate: String = "",
    @SerializedName("translateStatus")
    var translateStatus: Int = -1,
    @SerializedName("extra")
    var extra: String = ""
) : MessageElem(ImElemType.TEXT.name) {
    fun clearTranslate(localMsgId: Long) {
        saveTranslate(localMsgId, "")
    }

    /**
     * Only the stored copy gets the status; this instance keeps its own translateStatus, which
     * defaults to -1.
     */
    fun saveTranslate(localMsgId: Long, translate: String, status: Int = -1) {
        this.translate = translate
        ControlFactory.getChatController {
            // Nothing is written if the id finds no message or its type is not TEXT, which also
            // keeps the casts below from failing.
            it.getMessageEntity(localMsgId)?.let { entity ->
                if (entity.elemType == ImElemType.TEXT) {
                    (entity.elem as IMTextElem).translate = translate
                    (entity.elem as IMTextElem).translateStatus = status
                    it.updateEntity(entity)
                }
            }
        }
    }

    /**
     * Writes only this class's five fields, not elemType, in the exact order createFromParcel
     * reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(pushContent)
        parcel.writeString(translate)
        parcel.writeInt(translateStatus)
        parcel.writeString(extra)
    }

    class IMTextElemCreator : Parcelable.Creator<IMTextElem> {
        override fun createFromParcel(parcel: Parcel): IMTextElem {
            return IMTextElem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IMTextElem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMTextElem> = IMTextElemCreator()
    }
}
