/*
 * Exercises the chat tab against one shared ClassroomServer. openRoom starts the server and logs
 * in once; each test then opens a fresh room and chat through ChatRoomSupport and closes it in
 * finally. Outgoing texts are checked on the other member's side through otherReceivesText, which
 * yields the chat JSON with content, type and msgID. Incoming texts are injected with otherSays
 * and checked among the shown rows. own finds the student's own SessionTextMessage so its send
 * status can be read.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import app.chat.message.ChatMessage;
import app.chat.message.SessionTextMessage;

import cn.galsalor.protocol.liveroom.RoomCustomMessage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.classroom.ClassroomServer;

/**
 * Jobs of the chat tab, in the room against the classroom stand-in with a second member framed by
 * hand: sending a text with an emoji, a second member's message showing (two back to back both),
 * withdrawing one's own message, an empty message not going out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomChatTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    private static ChatRoomSupport openRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started on the first call only; every test in the class shares this server and its
        // login.
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            ClassRoomTestSupport.login(app, server);
        }
        ChatRoomSupport room = ChatRoomSupport.open(app, server);
        room.openChat();
        return room;
    }

    @Test
    public void sendsATextWithAnEmojiThatTheOtherMemberGets() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            // The emoji is the surrogate pair for U+1F600, which must survive the round trip
            // unchanged as two UTF-16 units.
            room.send("hello \uD83D\uDE00");

            JSONObject sent = room.otherReceivesText();
            assertEquals("hello \uD83D\uDE00", sent.getString("content"));
            // Plain text goes out as type 0; the picture test sees type 1 for picture messages.
            assertEquals(0, sent.getInt("type"));
            waitFor("the own row", () -> room.shownTexts().contains("hello \uD83D\uDE00"));
            // the stand-in's receive ack marks the own message sent
            waitFor("the ack", () -> own(room) != null && own(room).status == 1);
        } finally {
            room.close();
        }
    }

    @Test
    public void showsWhatTheOtherMemberSays() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            room.otherSays("m-1", "hi from the other member");

            waitFor("the other member's row", () -> room.shownTexts().contains("hi from the other member"));
            // Another member's message is laid out in the left_content part of its row.
            TextView name = room.row("hi from the other member").findViewById(R.id.left_content)
                    .findViewById(R.id.tv_nickname);
            assertEquals(room.activity.getRoomBasicCompat().getRoomMember(ChatRoomSupport.OTHER).getTitleName(),
                    name.getText().toString());
        } finally {
            room.close();
        }
    }

    @Test
    public void showsBothOfTwoMessagesTheOtherMemberSendsBackToBack() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            room.otherSays("m-2", "the first of two");
            room.otherSays("m-3", "the second of two");
            // both arrive before the main thread runs again
            Thread.sleep(500);

            waitFor("the second row", () -> room.shownTexts().contains("the second of two"));
            assertTrue(room.shownTexts().toString(), room.shownTexts().contains("the first of two"));
        } finally {
            room.close();
        }
    }

    @Test
    public void withdrawsTheOwnMessageForEveryone() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            room.send("sent by mistake");
            // The msgID is kept so the withdraw message sent to others can be matched to this
            // message.
            String msgId = room.otherReceivesText().getString("msgID");
            waitFor("the own row", () -> room.row("sent by mistake") != null);

            room.chooseFromMenu("sent by mistake", "Withdraw");

            waitFor("the row replaced by the notice", () -> room.row("sent by mistake") == null);
            // The notice replaces the row and ends with a "Re-edit" link.
            assertTrue(room.shownTexts().toString(), room.shownTexts().stream()
                    .anyMatch(t -> t.startsWith("You withdrew a message") && t.endsWith("Re-edit")));
            // the others get a custom message: type 100 and the message's id
            room.other.next(ChatRoomSupport.CMD_CUSTOM_MESSAGE);
            RoomCustomMessage custom = RoomCustomMessage.Companion.fromBuffer(ByteBuffer.wrap(room.other.body));
            // Decodes the same layout that custom in ClassRoomChatRulesTest builds: a
            // little-endian type, then the JSON up to capacity minus one, which drops the trailing
            // byte.
            ByteBuffer data = ByteBuffer.wrap(custom.getData().get(0)).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(100, data.getInt());
            byte[] json = Arrays.copyOfRange(data.array(), 4, data.capacity() - 1);
            assertEquals(msgId, new JSONObject(new String(json, StandardCharsets.UTF_8)).getString("msgID"));
            // re-edit: the notice's link puts the text back into the input
            String notice = room.shownTexts().stream().filter(t -> t.startsWith("You withdrew")).findFirst().get();
            // Clicking the notice's text opens the input dialog, filled with the withdrawn text.
            room.row(notice).findViewById(R.id.tv_msg).performClick();
            waitFor("the input with the text", () -> ShadowDialog.getLatestDialog().isShowing());
            assertEquals("sent by mistake", ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.chat_input)).getText().toString());
        } finally {
            room.close();
        }
    }

    @Test
    public void doesNotSendAnEmptyMessage() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            // Whitespace only: the input dialog stays open and nothing is sent.
            room.typeAndTapSend("   ");
            Dialog input = ShadowDialog.getLatestDialog();
            assertTrue("the input stays open", input.isShowing());
            input.dismiss();

            room.send("after the empty one");
            // the first text the others get is the one after it
            assertEquals("after the empty one", room.otherReceivesText().getString("content"));
            assertFalse(room.shownTexts().contains("   "));
        } finally {
            room.close();
        }
    }

    /**
     * Returns the first own SessionTextMessage in adapter order, or null before the row is added;
     * for that reason the waitFor checks for null before reading status.
     */
    private static SessionTextMessage own(ChatRoomSupport room) {
        for (ChatMessage m : room.adapter().messages) {
            if (m instanceof SessionTextMessage && m.isSelf()) {
                return (SessionTextMessage) m;
            }
        }
        return null;
    }
}
