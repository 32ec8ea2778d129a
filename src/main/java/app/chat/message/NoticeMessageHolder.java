/*
 * Shows a room operation notice as colored HTML text. When the notice wraps a withdrawn
 * SessionTextMessage of type 0, the operate content is appended and a click hands the original
 * message to the adapter's action listener for re-editing. Any other notice shows only its tip and
 * gets no click handling.
 */
package app.chat.message;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.galsalor.common.util.StringUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;

public class NoticeMessageHolder extends MessageViewHolder {
    public ClassRoomChatAdapter adapter;

    public TextView contentView;

    public SessionOperateMessage notice;

    public NoticeMessageHolder(ClassRoomChatAdapter adapter) {
        super(adapter.inflateItemView(19));
        this.adapter = adapter;
        contentView = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public void bindData(ChatMessage cm) {
        this.notice = (SessionOperateMessage) cm;
        // The cast passes null through unchanged, and a null notice leaves the view as it was.
        if (notice != null) {
            //本类型只有撤回消息的类型才有点击事件，如果撤回的消息是文本消息，则支持重新编辑
            ChatMessage originalMsg = notice.originalMsg;
            // Only original messages of type 0 qualify; any other original, or none, goes to the
            // plain branch.
            if (originalMsg instanceof SessionTextMessage && originalMsg.getType() == 0) {
                contentView.setText(Html.fromHtml(StringUtil.getColorString(notice.tipContent + " ", " " + notice.operateContent, "#B0B0B0", "#009265")));
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter != null) {
                            ClassRoomChatAdapter.OnMessageActionListener listener = adapter.actionListener;
                            if (listener != null)
                                listener.onWithdrawReEdit(notice.originalMsg);
                        }
                    }
                });
            } else {
                contentView.setText(Html.fromHtml(StringUtil.getColorString(notice.tipContent + "", "", "#B0B0B0", "#009265")));
                // Rows are recycled, so the listener is cleared; otherwise a click could re-edit a
                // message from an earlier bind.
                contentView.setOnClickListener(null);
            }
        }
    }
}
