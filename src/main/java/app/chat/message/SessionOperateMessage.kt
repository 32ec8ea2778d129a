/*
 * Holds a chat entry of type 19 that pairs a tip text and an operate text with the message it
 * refers to, passing -1 for both base values. Equality compares all three fields in turn, so it
 * depends on originalMsg's own equals; null fields hash to 0.
 */
package app.chat.message

class SessionOperateMessage constructor(
    @JvmField var tipContent: String?,
    @JvmField var operateContent: String?,
    @JvmField val originalMsg: ChatMessage?
) : ChatMessage(-1, -1) {
    override fun getType(): Int = 19

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is SessionOperateMessage) return false

        val that = o

        return if (tipContent != that.tipContent) false else if (operateContent != that.operateContent) false else originalMsg == that.originalMsg
    }

    override fun hashCode(): Int {
        var result = tipContent?.hashCode() ?: 0
        result = 31 * result + (operateContent?.hashCode() ?: 0)
        result = 31 * result + (originalMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionOperateMessage(tipContent=" + tipContent + ", operateContent=" + operateContent + ", originalMsg=" + originalMsg + ")"
    }
}
