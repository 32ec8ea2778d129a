/*
 * Chat list item that carries only a timestamp. Sender and send time are fixed at -1 and the type
 * is -108. Equality and hash use the timestamp alone, so two instances with the same timestamp are
 * equal.
 */
package app.chat.message;

/**
 * 时间戳消息包装类.
 */
public final class SessionTimestampMessage extends ChatMessage {
    public long timestamp;

    public SessionTimestampMessage(long timestamp) {
        super(-1, -1);
        this.timestamp = timestamp;
    }

    @Override
    public int getType() {
        return -108;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof SessionTimestampMessage
                    && this.timestamp == ((SessionTimestampMessage) other).timestamp;
        }
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timestamp);
    }

    @Override
    public String toString() {
        return "SessionTimestampMessage(timestamp=" + this.timestamp + ')';
    }
}
