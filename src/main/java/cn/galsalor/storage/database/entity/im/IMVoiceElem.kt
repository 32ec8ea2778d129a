/*
 * Describes a voice message by id, length and read flag, and finds its local file through
 * FileUtils by voice id. setRead marks this instance read, then marks the stored message with the
 * given local id through the chat controller. The parcel writer and creator handle the four fields
 * in one order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.control.ControlFactory
import cn.galsalor.utils.FileUtils
import com.google.gson.annotations.SerializedName

/**
 * 语音
 */
data class IMVoiceElem(
    @SerializedName("voice_id")
    var voiceId: String,
    @SerializedName("length")
    var length: Int,
    @SerializedName("push_content")
    var pushContent: String,
    @SerializedName("is_read")
    var isRead: Boolean
) : MessageElem(ImElemType.VOICE.name) {
    fun getVoicePath(): String {
        return FileUtils.getVoicePath(voiceId)
    }

    fun setRead(localMsgId: Long) {
        isRead = true
        ControlFactory.getChatController {
            // Nothing is saved if the id finds no message or the message is not of type VOICE,
            // which guards the cast.
            it.getMessageEntity(localMsgId)?.let { entity ->
                if (entity.elemType == ImElemType.VOICE) {
                    (entity.elem as IMVoiceElem).isRead = true
                    it.updateEntity(entity)
                }
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(voiceId)
        parcel.writeInt(length)
        parcel.writeString(pushContent)
        // The parcel stores the flag as an int: true becomes 1, and the creator maps any nonzero
        // value back to true.
        parcel.writeInt(if (isRead) 1 else 0)
    }

    class IMVoiceElemCreator : Parcelable.Creator<IMVoiceElem> {
        override fun createFromParcel(parcel: Parcel): IMVoiceElem {
            return IMVoiceElem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IMVoiceElem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMVoiceElem> = IMVoiceElemCreator()
    }
}
