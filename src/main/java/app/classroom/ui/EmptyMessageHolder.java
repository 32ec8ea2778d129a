/*
 * Placeholder row for chat messages that no other holder handles. The adapter inflates its layout
 * for view type Integer.MIN_VALUE, and bindData leaves it unchanged.
 */
package app.classroom.ui;

import app.chat.message.ChatMessage;
import app.chat.message.MessageViewHolder;

import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;

/**
 * 未知类型的消息行: 显示"暂不支持的消息"行, 不绑定内容
 */
public class EmptyMessageHolder extends MessageViewHolder {

    public EmptyMessageHolder(ClassRoomChatAdapter adapter) {
        super(adapter.inflateItemView(Integer.MIN_VALUE));
    }

    @Override
    public void bindData(ChatMessage cm) {
    }
}
