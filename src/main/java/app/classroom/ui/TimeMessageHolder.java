/*
 * Chat row that shows the time of a timestamp message as hours and minutes.
 */
package app.classroom.ui;

import android.text.format.DateFormat;
import android.widget.TextView;

import app.chat.message.ChatMessage;
import app.chat.message.MessageViewHolder;
import app.chat.message.SessionTimestampMessage;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;

/**
 * 时间分隔行: 显示 SessionTimestampMessage 的时刻(时:分)
 */
public class TimeMessageHolder extends MessageViewHolder {

    public TextView timeView;

    public TimeMessageHolder(ClassRoomChatAdapter adapter) {
        super(adapter.inflateItemView(-108));
        timeView = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void bindData(ChatMessage cm) {
        // The cast throws ClassCastException for any other message type, so the adapter must bind
        // this holder only to SessionTimestampMessage.
        SessionTimestampMessage message = (SessionTimestampMessage) cm;
        // "HH" gives 24-hour time, e.g. 14:05, whatever the device's 12- or 24-hour setting.
        timeView.setText(DateFormat.format("HH:mm", message.timestamp));
    }
}
