/*
 * Abstract base for chat list items: it stores the sender id and send time, and isSelf compares
 * that id with the current login id.
 */
package app.chat.message;

import cn.galsalor.utils.AccountUtils;

/**
 * 聊天列表消息的基类
 */
public abstract class ChatMessage {
    public long userId;
    public long sendTime;
    public abstract int getType();

    public ChatMessage(long userId, long sendTime) {
        this.userId = userId;
        this.sendTime = sendTime;
    }

    public final boolean isSelf() {
        return this.userId == AccountUtils.getCurrentLoginId();
    }
}
