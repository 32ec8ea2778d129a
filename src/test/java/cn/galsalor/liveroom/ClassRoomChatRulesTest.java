/*
 * Groups the chat's rules: withdraw and delete notices driven by custom messages, where a received
 * picture file lands, when the adapter adds time dividers, which holder each view type gets, and
 * what a failed translation shows. The room tests share one static ClassroomServer that openRoom
 * starts lazily, with a login whose API host is on port 1 so translation requests cannot succeed.
 * The adapter tests build ClassRoomChatAdapter directly and need no server. custom and picture
 * frame raw messages as the other member or the teacher would send them.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.message.ChatMessage;
import app.chat.message.ChatMessageHolder;
import app.chat.message.ImageMessageHolder;
import app.chat.message.NoticeMessageHolder;
import app.chat.message.TextMessageHolder;
import app.classroom.ui.EmptyMessageHolder;
import app.classroom.ui.TimeMessageHolder;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.RoomCustomMessage;
import cn.galsalor.protocol.liveroom.RoomCustomMessageSend;
import cn.galsalor.protocol.liveroom.RoomEmotionMessage;
import cn.galsalor.protocol.liveroom.RoomEmotionMessageSend;
import cn.galsalor.utils.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.classroom.ClassroomServer;

/**
 * Rules the chat jobs rest on: another member's withdraw and a teacher's delete replace the
 * message with a notice (other custom types change nothing); a received picture is kept only
 * inside the chat's picture folder; the time dividers; the row holder each message type gets; a
 * translation that cannot be had leaves the message as it is and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomChatRulesTest {

    private static final long TEACHER = 3001;

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    private static ChatRoomSupport openRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the first test to call openRoom starts the server and logs in; later tests reuse
        // both and open a fresh room.
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            // no translation service at the API host
            ClassRoomTestSupport.login(app, server, "http://" + server.getHost() + ":1/");
        }
        ChatRoomSupport room = ChatRoomSupport.open(app, server);
        room.openChat();
        return room;
    }

    @Test
    public void othersWithdrawAndATeachersDeleteLeaveANotice() throws Exception {
        ChatRoomSupport room = openRoom();
        ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            room.otherSays("m-9", "oops");
            waitFor("the other member's message", () -> room.row("oops") != null);
            room.send("mine");
            // The own message's msgID is read from what the other member receives, so the
            // teacher's delete below can name it.
            String mine = room.otherReceivesText().getString("msgID");
            waitFor("the own message", () -> room.row("mine") != null);

            // a custom type the chat does not know changes nothing
            custom(room.other, ChatRoomSupport.OTHER, 102, "m-9");
            // Waiting for a later message gives the type-102 message time to be handled, so the
            // check that "oops" is still shown means something.
            room.otherSays("m-10", "still here");
            waitFor("the next message", () -> room.row("still here") != null);
            assertNotNull(room.row("oops"));

            // Type 100 from the member who sent m-9 withdraws it.
            custom(room.other, ChatRoomSupport.OTHER, 100, "m-9");
            waitFor("the withdraw notice", () -> room.shownTexts().contains("other withdrew a message"));
            assertNull(room.row("oops"));

            teacher.send(ChatRoomSupport.CMD_ENTER_ROOM, TEACHER,
                    new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the teacher", () -> room.activity.getRoomBasicCompat().getRoomMember(TEACHER) != null);
            // Type 101 from the teacher, naming the student's own message, deletes it.
            custom(teacher, TEACHER, 101, mine);
            waitFor("the delete notice", () -> room.shownTexts().contains("The teacher deleted a message from you"));
            assertNull(room.row("mine"));
        } finally {
            teacher.close();
            room.close();
        }
    }

    @Test
    public void aReceivedPictureIsKeptOnlyInsideThePictureFolder() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            File folder = new File(FileUtils.getExternalCacheDir(), "RoomImage");
            // Joining "../escaped" to the folder and appending ".jpg" would resolve to exactly
            // this file, which is why its absence is checked.
            File outside = new File(FileUtils.getExternalCacheDir(), "escaped.jpg");
            picture(room, "../escaped");
            // "kept" is sent after the other name, so waiting for its file gives the earlier
            // message time to be handled before outside is checked.
            picture(room, "kept");
            waitFor("the picture inside the folder", () -> new File(folder, "kept.jpg").isFile());
            assertFalse(outside.exists());
        } finally {
            room.close();
        }
    }

    @Test
    public void aTimeDividerOnlyWhenTwoMinutesApart() {
        Application app = RuntimeEnvironment.getApplication();
        ClassRoomChatAdapter<ChatMessage> adapter = new ClassRoomChatAdapter<>(app, new RecyclerView(app),
                new ArrayList<>(), null);
        // A fixed wall time keeps the steps predictable: 10:30:05, 10:31:05, 10:32:05, 10:34:05
        // and 11:00:05.
        Calendar at = Calendar.getInstance();
        at.set(2026, Calendar.MARCH, 2, 10, 30, 5);
        long start = at.getTimeInMillis();

        assertNotNull(adapter.addTimeItem(start));
        assertNull("a minute later", adapter.addTimeItem(start + 60_000));
        // The gap is measured from the previous call, not from the last divider: 10:32:05 is two
        // minutes after the 10:30:05 divider, yet it gets none.
        assertNull("a minute after that: each is under two from the one before", adapter.addTimeItem(start + 120_000));
        assertNotNull("two minutes later", adapter.addTimeItem(start + 240_000));
        assertNotNull("the next hour", adapter.addTimeItem(start + 30 * 60_000));
        // Only the three calls that returned a divider added a message.
        assertEquals(3, adapter.messages.size());
    }

    @Test
    public void eachMessageTypeGetsItsRow() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        FrameLayout parent = new FrameLayout(app);
        ClassRoomChatAdapter<ChatMessage> adapter = new ClassRoomChatAdapter<>(app, list, new ArrayList<>(), null);

        // View types 0, 1, -1, 19 and -108 each map to their own holder, and any other value, such
        // as 42, gets an EmptyMessageHolder.
        assertTrue(adapter.onCreateViewHolder(parent, 0) instanceof ChatMessageHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 1) instanceof ImageMessageHolder);
        assertTrue(adapter.onCreateViewHolder(parent, -1) instanceof TextMessageHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 19) instanceof NoticeMessageHolder);
        assertTrue(adapter.onCreateViewHolder(parent, -108) instanceof TimeMessageHolder);
        assertTrue(adapter.onCreateViewHolder(parent, 42) instanceof EmptyMessageHolder);
    }

    @Test
    public void aTranslationThatCannotBeHadSaysSo() throws Exception {
        ChatRoomSupport room = openRoom();
        try {
            // the toast view the SDK's init sets
            ToastUtils.getInstance().setContext(room.activity, 0);
            room.otherSays("m-11", "谢谢");
            waitFor("the message", () -> room.row("谢谢") != null);

            // Asks for a translation through the row's menu; the request goes to the API host set
            // in openRoom.
            room.chooseFromMenu("谢谢", "Translate");

            waitFor("the failure", () -> "Operation failed".equals(ShadowToast.getTextOfLatestToast()));
            List<String> shown = room.shownTexts();
            // On failure no shown text starts with "Translation: ", so the message row is left as
            // it was.
            assertFalse(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Translation: ")));
        } finally {
            room.close();
        }
    }

    /** a chat custom message (type, then the message's id as the chat's JSON) from uid */
    private static void custom(ClassRoomTestSupport.RawRoomClient client, long uid, int type, String msgId)
            throws Exception {
        // The payload is a 4-byte little-endian type, then the UTF-8 JSON, then one trailing byte
        // left zero by allocate. {"msgID":"m-9"} is 15 bytes, so the array is 4 + 15 + 1 = 20.
        String json = new JSONObject().put("msgID", msgId).toString();
        byte[] text = json.getBytes(StandardCharsets.UTF_8);
        byte[] data = ByteBuffer.allocate(4 + text.length + 1).order(ByteOrder.LITTLE_ENDIAN).putInt(type).put(text)
                .array();
        // The payload goes out as the only data item of a RoomCustomMessage, under the command
        // code ChatRoomSupport names for custom messages.
        client.send(ChatRoomSupport.CMD_CUSTOM_MESSAGE, uid, new RoomCustomMessageSend(new RoomCustomMessage(
                COURSE_ID, SID, CID, (byte) 0, 0, List.of(data), 1, new byte[0])));
    }

    /** the other member sends a picture under this name */
    private static void picture(ChatRoomSupport room, String name) throws Exception {
        // The chat stores the received bytes as name plus ".jpg" under RoomImage, so the name
        // decides where the file would be written.
        room.other.send(ChatRoomSupport.CMD_EMOTION_MESSAGE, ChatRoomSupport.OTHER, new RoomEmotionMessageSend(
                new RoomEmotionMessage(COURSE_ID, SID, CID, (byte) 0, 0, (byte) 2, name, new byte[]{1, 2, 3}, 1,
                        new byte[0])));
    }
}
