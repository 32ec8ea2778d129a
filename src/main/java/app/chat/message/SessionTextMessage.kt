/*
 * Holds one text chat message: group, sender, raw JSON body, status, translation state, sequence
 * id, timestamp and type. getType returns the stored messageType, and the base class gets senderId
 * and messageSequenceId. ChatMessageHolder parses textMessage, reads status and groupId for its
 * menu, and flips translated when translating. Equality covers every field, including the mutable
 * translated flag and status, so a copy of a message stops being equal to it once one of them is
 * translated, and the changed instance gets a new hashCode.
 */
package app.chat.message

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.liveroom.chat.MessageTextContent

class SessionTextMessage(
    @JvmField var groupId: Int,
    @JvmField var senderId: Long,
    @JvmField var textMessage: String?,
    @JvmField var status: Int,
    var translateContent: String?,
    var translated: Boolean,
    var messageSequenceId: Long,
    var timestamp: Int,
    var messageType: Int
) : ChatMessage(senderId, messageSequenceId) {

    override fun getType(): Int = messageType

    /**
     * Throws NullPointerException when parsing gives null, whereas bindData checks the parsed
     * result for null.
     */
    fun parseTextContent(): MessageTextContent {
        return JsonHelper.jsonToObject(textMessage, MessageTextContent::class.java)!!
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is SessionTextMessage) return false

        val that = o

        if (groupId != that.groupId) return false
        if (senderId != that.senderId) return false
        if (status != that.status) return false
        if (translated != that.translated) return false
        if (timestamp != that.timestamp) return false
        if (messageType != that.messageType) return false
        // Null-safe string comparison: two nulls are equal, but a null against a value is not.
        if (if (textMessage != null) textMessage != that.textMessage else that.textMessage != null) return false

        if (if (translateContent != null) translateContent != that.translateContent else that.translateContent != null) return false

        return messageSequenceId == that.messageSequenceId
    }

    override fun hashCode(): Int {
        var result = groupId
        result = 31 * result + senderId.hashCode()
        result = 31 * result + (textMessage?.hashCode() ?: 0)
        result = 31 * result + status
        result = 31 * result + (translateContent?.hashCode() ?: 0)
        result = 31 * result + if (translated) 1 else 0
        result = 31 * result + messageSequenceId.hashCode()
        result = 31 * result + timestamp
        result = 31 * result + messageType
        return result
    }

    override fun toString(): String {
        return "SessionTextMessage" +
                "(groupId=" + groupId +
                ", sendUId=" + senderId +
                ", textMessage=" + textMessage +
                ", status=" + status +
                ", translateContent=" + translateContent +
                ", istranslate=" + translated +
                ", messageSequenceId=" + messageSequenceId +
                ", timestamp=" + timestamp +
                ", messgeType=" + messageType +
                ")"
    }

}
