/*
 * Holds a timestamped notice in a chat list, with -1 as its type and -1 for both base-class
 * values. Equality and hashCode use timestamp and content only, and a null content hashes to 0.
 */
package app.chat.message

class SessionNotifyMessage(var timestamp: Long, @JvmField var content: String?) : ChatMessage(
    -1,
    -1
) {
    override fun getType(): Int = -1

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o !is SessionNotifyMessage) return false

        val that = o

        return if (timestamp != that.timestamp) false else content == that.content
    }

    override fun hashCode(): Int {
        var result = timestamp.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionNotifyMessage(timestamp=" + timestamp + ", content=" + content + ")"
    }
}
