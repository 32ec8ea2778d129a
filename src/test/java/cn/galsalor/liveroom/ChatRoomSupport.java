package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.ChatMessage;

import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.ExitRoomSendBody;
import cn.galsalor.protocol.liveroom.RoomTextMessage;
import cn.galsalor.protocol.liveroom.RoomTextMessageSend;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.classroom.ClassroomServer;

/**
 * Steps of the chat tests: the room opened as ClassRoomLaunch opens it, the chat tab with the
 * arguments the tab pager gives it, a second member (1001) framed by hand, typing into the chat's
 * input dialog, the rows the chat list shows and the long-press menu of a row.
 */
final class ChatRoomSupport {

    static final int CMD_ENTER_ROOM = 0x04060090;
    static final int CMD_EXIT_ROOM = 0x04060094;
    static final int CMD_TEXT_MESSAGE = 0x04060470;
    static final int CMD_EMOTION_MESSAGE = 0x04060471;
    static final int CMD_CUSTOM_MESSAGE = 0x04060472;
    static final int CMD_MOLE_PALETTE = 0x040600d4;
    static final long OTHER = 1001;

    final ClassRoomActivity activity;
    final ClassRoomTestSupport.RawRoomClient other;
    ClassRoomChatFragment chat;

    private ChatRoomSupport(ClassRoomActivity activity, ClassRoomTestSupport.RawRoomClient other) {
        this.activity = activity;
        this.other = other;
    }

    /** enters the room, then the second member enters */
    static ChatRoomSupport open(Application app, ClassroomServer server) throws IOException {
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", activity::getInRoom);
        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        other.send(CMD_ENTER_ROOM, OTHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        waitFor("the second member", () -> activity.getRoomBasicCompat().getRoomMember(OTHER) != null);
        return new ChatRoomSupport(activity, other);
    }

    /** the chat tab, opened from the right menu's chat entry (the tab pager ClassRoomActivityRightMenuListener builds) */
    ClassRoomChatFragment openChat() {
        activity.getRightMenuController().getChatCheckBox().performClick();
        waitFor("the chat panel", () -> activity.getChatPanel() != null
                && activity.getChatPanel().getVisibility() == View.VISIBLE);
        waitFor("the chat tab", () -> (chat = tab(ClassRoomChatFragment.class)) != null && chat.getView() != null);
        return chat;
    }

    /** the tab pager's page of this class, once it is created */
    <T extends Fragment> T tab(Class<T> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        return null;
    }

    /** opens the input dialog from the chat's input line, types text and taps send */
    void typeAndTapSend(String text) {
        chat.requireView().findViewById(R.id.et_chat_input).performClick();
        waitFor("the input dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.chat_input)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    /** the same, then waits until the message went out (its own row is in the list) */
    void send(String text) {
        int before = ownMessages();
        typeAndTapSend(text);
        waitFor("the message sent", () -> ownMessages() > before);
    }

    private int ownMessages() {
        int own = 0;
        for (ChatMessage m : adapter().messages) {
            if (m.isSelf()) {
                own++;
            }
        }
        return own;
    }

    /** the second member sends a text message (the chat's JSON form) */
    void otherSays(String msgId, String text) throws IOException, JSONException {
        String json = new JSONObject().put("msgID", msgId).put("type", 0).put("content", text)
                .put("sendName", "other").toString();
        other.send(CMD_TEXT_MESSAGE, OTHER, new RoomTextMessageSend(new RoomTextMessage(COURSE_ID, SID, CID,
                (byte) 0, (int) (System.currentTimeMillis() / 1000), "", json, 7, new byte[0])));
    }

    /** the next text message the second member gets, as its JSON */
    JSONObject otherReceivesText() throws IOException, JSONException {
        other.next(CMD_TEXT_MESSAGE);
        return new JSONObject(RoomTextMessage.Companion.fromBuffer(ByteBuffer.wrap(other.body)).getMessage());
    }

    @SuppressWarnings("unchecked")
    ClassRoomChatAdapter<ChatMessage> adapter() {
        RecyclerView list = chat.requireView().findViewById(R.id.roster_lv);
        return (ClassRoomChatAdapter<ChatMessage>) list.getAdapter();
    }

    /** the texts the chat list shows in its message rows (tv_msg), top to bottom */
    List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        RecyclerView list = chat.requireView().findViewById(R.id.roster_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    /** the chat row whose shown text is this */
    View row(String text) {
        RecyclerView list = chat.requireView().findViewById(R.id.roster_lv);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (view.getId() == R.id.tv_msg || view.getId() == R.id.target_language)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** long-presses the row's bubble and taps the menu entry with this label */
    void chooseFromMenu(String rowText, String label) {
        View row = row(rowText);
        View bubble = null;
        for (int id : new int[]{R.id.right_content, R.id.left_content}) {
            View side = row.findViewById(id);
            if (side.getVisibility() == View.VISIBLE) {
                bubble = side.findViewById(R.id.target_language_layout);
            }
        }
        bubble.performLongClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View entry = find(menu.getContentView(), label);
        if (entry == null) {
            throw new AssertionError("no menu entry " + label);
        }
        entry.performClick();
        waitFor("the menu entry", () -> true);
    }

    /** the view in the tree that shows this text */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the second member leaves; the room is left, so the next test enters again */
    void close() throws IOException {
        other.send(CMD_EXIT_ROOM, OTHER, new ExitRoomSendBody(COURSE_ID, SID, CID, (byte) 1));
        other.close();
        activity.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !activity.getRoomBasicCompat().getLiveRoomController().isInRoom());
        shadowOf(activity.getMainLooper()).idle();
    }
}
