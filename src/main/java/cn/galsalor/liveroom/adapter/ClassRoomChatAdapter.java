/*
 * Shows classroom chat messages in a RecyclerView, using each message's getType code to choose a
 * holder class in onCreateViewHolder and a layout in inflateItemView; the two switches use the
 * same codes and must be kept matching. Holders are built from the adapter itself and receive
 * messages through bindData. addTimeItem appends a timestamp separator only when enough time has
 * passed since the last one, with lastTime as the shared baseline. Withdrawing or deleting
 * replaces the matching text message in place with a notice message, and member titles are cached
 * in titleCache until the adapter is detached.
 */
package cn.galsalor.liveroom.adapter;

import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageHolder;
import app.chat.message.ImageMessageHolder;
import app.chat.message.MessageViewHolder;
import app.chat.message.NoticeMessageHolder;
import app.chat.message.SessionNotifyMessage;
import app.chat.message.SessionOperateMessage;
import app.chat.message.SessionTextMessage;
import app.chat.message.SessionTimestampMessage;
import app.chat.message.TextMessageHolder;
import app.classroom.ui.EmptyMessageHolder;
import app.classroom.ui.TimeMessageHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.utils.CalendarUtil;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;
import cn.galsalor.utils.AccountUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Unit;

public class ClassRoomChatAdapter<T extends ChatMessage> extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public OnMessageActionListener actionListener;

    public TranslateCallBackListener translateListener;

    public Context context;
    /**
     * The list starts empty; the list argument of the constructor is never copied into it.
     */
    public List<T> messages = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Date components from the last call to addTimeItem, used as the baseline for the next one; it
     * may be null, in which case the next timestamp always gets a separator.
     */
    public int[] lastTime;

    /**
     * Member titles keyed by member id, so each row bind does not query the room controller again.
     */
    public Map<Long,String> titleCache = new HashMap<>();

    public RoomBasicCompat roomBasicCompat = RoomBasicCompat.Companion.getInstance();

    /**
     * The caller's lastTime array reference is kept as given; addTimeItem later points the field
     * at a fresh array, so the caller's array itself is never written.
     */
    public ClassRoomChatAdapter(Context context, RecyclerView recyclerView, List<?> mlist,
                                int[] lastTime) {
        messages.clear();
        this.context = context;
        this.recyclerView = recyclerView;
        this.lastTime = lastTime;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the cached title if there is one; otherwise asks the live-room controller. A missing
     * room instance or member gives null and nothing is cached, so the lookup is tried again next
     * time, and a member whose title is null is also looked up again each call.
     */
    public String getMemberTitle(Long pkid){

        String title = titleCache.get(pkid);

        if (title != null){
            return title;
        }

        RoomMemberEntity roomMember = roomBasicCompat != null ? roomBasicCompat.getLiveRoomController().getRoomMember(pkid) : null;

        if (roomBasicCompat != null && roomMember != null){
            title = roomMember.getTitleName();

            titleCache.put(pkid, title);
            return title;
        }else{
            return null;
        }
    }
    
    /**
     * Codes -108, 19, -1, 0 and 1 pick their own layouts and any other code falls back to the
     * unknown-session layout; the view is inflated against the RecyclerView without attaching so
     * it gets that parent's layout params.
     */
    public View inflateItemView(int viewType) {
        int layoutId;
        switch (viewType) {
            case -108:
                layoutId = R.layout.item_classroom_session_system_notification;
                break;
            case 19:
                layoutId = R.layout.item_classrooom_session_message_revoke;
                break;
            case -1:
                layoutId = R.layout.item_classroom_system_message;
                break;
            case 0:
                layoutId = R.layout.item_classroom_chat_text;
                break;
            case 1:
                layoutId = R.layout.item_classroom_chat_image;
                break;
            default:
                layoutId = R.layout.item_classroom_session_unknown;
        }
        return inflater.inflate(layoutId, recyclerView, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code without its own case gets EmptyMessageHolder, so an unknown message type still
        // produces a row instead of failing.
        switch (viewType) {
            case -108:
                return new TimeMessageHolder(this);
            case 19:
                return new NoticeMessageHolder(this);
            case -1:
                return new TextMessageHolder(this);
            case 0:
                return new ChatMessageHolder(this);
            case 1:
                return new ImageMessageHolder(this);
            default:
                return new EmptyMessageHolder(this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageViewHolder) holder).bindData(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message's own type code drives both the holder switch and the layout switch.
        return messages.get(position).getType();
    }

    /**
     * No separator is added when the first four components from CalendarUtil.getYMDHMS equal the
     * stored ones and the fifth has grown by less than 2. For example a stored fifth value of 10
     * with a new value of 11 adds nothing, while 12 adds one. The difference is signed, so an
     * earlier time in the same span is also skipped. lastTime is updated even when skipped, so the
     * baseline always moves to the newest call. Returns the appended separator, or null.
     */
    public final ChatMessage addTimeItem(long time) {
        SessionTimestampMessage msg;
        int timeArry[] = CalendarUtil.getYMDHMS(time);
        if (lastTime != null && timeArry[0] == lastTime[0] && timeArry[1] == lastTime[1] && timeArry[2] == lastTime[2] && timeArry[3] == lastTime[3] && timeArry[4] - lastTime[4] < 2) {
            msg = null;
        }
        else {
            msg = new SessionTimestampMessage(time);
        }
        lastTime = timeArry;
        if (msg != null) messages.add((T)msg);

        return msg;

    }

    /**
     * The listener is told first, then every SessionTextMessage equal to the given one is swapped
     * in place for a SessionOperateMessage carrying the withdraw text, the re-edit action text and
     * the original message, so the row keeps its position; other message kinds are never matched.
     */
    public void markWithdrawn(ChatMessage holder) {
        if(actionListener != null) actionListener.onWithdrawMessage(holder);
        if (messages != null && messages.size() > 0) {
            for (ListIterator iterator = messages.listIterator(); iterator.hasNext();) {
                T message = (T) iterator.next();
                if(message instanceof SessionTextMessage){
                    SessionTextMessage textMessage = (SessionTextMessage) message;
                    if (holder.equals(textMessage)) {
                        String notifyText = context.getString(R.string.message_notify_withdraw_you);
                        SessionOperateMessage sessionOptNotify = new SessionOperateMessage(notifyText, context.getString(R.string.message_notify_withdraw_reedit), holder);
                        iterator.set(sessionOptNotify);
                        notifyDataSetChanged();
                    }
                }
            }

        }
    }

    public interface OnMessageActionListener {
        void onDeleteMessage(ChatMessage holder);
        void onWithdrawMessage(ChatMessage holder);
        void onWithdrawReEdit(ChatMessage holder);
    }

    /**
     * Shows a confirmation dialog whose OK button runs deleteMessage; cancel only closes it.
     */
    public void showDeleteDialog(ChatMessage holder) {
        new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(R.string.hint, null)
                .message(R.string.message_notify_delete_confirm, null, null)
                .positiveButton(R.string.ok, null, (dialog) -> {
                    return deleteMessage(holder,dialog);

                })
                .negativeButton(R.string.cancel, null, null)
                .show();


    }
    /**
     * Returns Unit (null here) because the MaterialDialog button callback is a Kotlin function.
     * The listener is told before the list is searched. A matching text message is replaced only
     * when the room instance and the current user's member record both exist; otherwise the row
     * stays.
     */
    private Unit deleteMessage(ChatMessage holder, MaterialDialog dialog) {
        if(actionListener != null) actionListener.onDeleteMessage(holder);
        if (messages != null && messages.size() > 0) {
            for (ListIterator iterator = messages.listIterator(); iterator.hasNext();) {
                T message = (T) iterator.next();
                if(message instanceof SessionTextMessage){
                    SessionTextMessage textMessage = (SessionTextMessage) message;
                    if (textMessage.equals(holder)) {
                        RoomBasicCompat roomBasicCompat = RoomBasicCompat.Companion.getInstance();
                        if(roomBasicCompat != null){
                            String text = "";
                            RoomMemberEntity roomMember = roomBasicCompat.getLiveRoomController().getRoomMember(AccountUtils.getCurrentLoginId());
                            if(roomMember != null){

                                // The delete text is filled only for identity 3 or 4 or role 1;
                                // any other member gets a notify message with an empty string.
                                if (roomMember.getIdentity() == 3) {
                                    String name = ((SessionTextMessage) holder).parseTextContent().getSendName();

                                    text = context.getString(R.string.message_notify_delete_you, name);
                                } else if (roomMember.getIdentity() == 4) {
                                    String name = ((SessionTextMessage) holder).parseTextContent().getSendName();
                                    text = context.getString(R.string.message_notify_delete_you, name);
                                } else if (roomMember.getRole() == 1) {
                                    String name = ((SessionTextMessage) holder).parseTextContent().getSendName();
                                    text = context.getString(R.string.message_notify_delete_you, name);
                                }

                                // The notify message is stamped with the network time divided by
                                // 1000 and takes the deleted message's position in the list.
                                SessionNotifyMessage notifyMessage = new SessionNotifyMessage((NetworkTime.getInstance().getCurrentNetworkTime() / 1000l), text);
                                iterator.set(notifyMessage);
                                notifyDataSetChanged();

                            }

                        }





                    }
                }
            }

        }
        return null;
    }

    public interface TranslateCallBackListener {
        void translateChatContent(long time,String source);

        void updateChatSource(long time);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        titleCache.clear();
    }
}
