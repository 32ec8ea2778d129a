/*
 * Binds a SessionNotifyMessage into a row inflated for view type -1 by putting its content into
 * the tv_msg text view; the adapter is used only for inflation.
 */
package app.chat.message;

import android.widget.TextView;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;

public class TextMessageHolder extends MessageViewHolder {

    public TextView message;

    public SessionNotifyMessage textMessage;

    public TextMessageHolder(ClassRoomChatAdapter adapter) {
        super(adapter.inflateItemView(-1));
        message = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void bindData(ChatMessage cm) {
        // Any other message type makes this cast throw ClassCastException.
        this.textMessage = (SessionNotifyMessage) cm;
        message.setText(this.textMessage.content);
    }
}
