/*
 * Checks three rules of the class share outside the panel's full click path. The first test logs
 * in and enters the room, sends a group through ShareClusterSelectListener under a copy of the app
 * with the ClassIn package name, and reads back a free-meeting message. It then has a raw client
 * enter the room as Tom and checks that the single chat with Tom is listed but refuses a click.
 * The second test drives SelectClusterAdapter alone over ten groups to check the cap of nine. The
 * third parses one option string into both invitation kinds and checks that the push content
 * survives Gson serialisation. Only the first test starts servers.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static cn.galsalor.liveroom.ShareClassJobTest.PARENTS_GROUP;
import static cn.galsalor.liveroom.ShareClassJobTest.build;
import static cn.galsalor.liveroom.ShareClassJobTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.classroom.callbacks.ShareClusterSelectListener;
import app.classroom.ui.ClusterItemClickListener;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.control.ChatController;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.adapter.SelectClusterAdapter;
import cn.galsalor.liveroom.entity.ClusterSelectItem;
import cn.galsalor.liveroom.entity.ClusterSelectItemType;
import cn.galsalor.protocol.cluster.ClassMeetingPush;
import cn.galsalor.protocol.cluster.ClusterOperationResult;
import cn.galsalor.protocol.cluster.MeetingPushBody;
import cn.galsalor.protocol.liveroom.EnterRoomSend;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomIm;
import stubs.classroom.ClassroomServer;

/**
 * Rules of sharing the class: the ClassIn build sends the choice as a free-meeting invitation; a
 * chat with someone already in the room cannot be chosen; at most nine can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareClassRulesTest {

    /**
     * Tom's uid: the single chat is created with it, and the raw client enters the room with it as
     * sender.
     */
    private static final long TOM = 1001;

    @After
    public void ownBuild() {
        // Guarded because only the first test sets app and server; in the other two tests both
        // fields stay null.
        if (app != null) {
            ControlFactory.getBasicController().setContext(app);
        }
        if (server != null) {
            server.stop();
            BackendServer.stop();
        }
    }

    private Application app;
    private ClassroomServer server;

    /**
     * The ClassIn build sends the choice as a free-meeting invitation; a chat with someone already in
     * the room is listed but cannot be chosen.
     */
    @Test
    public void theClassInBuildsInvitationAndAChatWithSomeoneInTheRoom() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendServer.start(0);
        server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        ClassRoomTestSupport.login(app, server, BackendServer.url());
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class, ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);

        // Built directly rather than picked in the panel; its id and member type 2 are what the
        // server's message store is queried with below.
        ClusterSelectItem group = new ClusterSelectItem(PARENTS_GROUP, (short) 2, ClusterSelectItemType.GROUP, 0L,
                "英语启蒙家长群", true, true);
        // The ClassIn package name is what makes the send below a free-meeting message, as the
        // message type check asserts.
        ControlFactory.getBasicController().setContext(build(app, "com.sylavia.classin"));
        new ShareClusterSelectListener(room).onSelected(Collections.singletonList(group));

        waitFor("the invitation", () -> server.getIm().messages(PARENTS_GROUP, (short) 2).size() == 1);
        ClassroomIm.ClusterMessage sent = server.getIm().messages(PARENTS_GROUP, (short) 2).get(0);
        assertEquals(ChatController.MSG_TYPE_FREE_MEETING, sent.getMsgType());
        // The free-meeting body is parsed from the option alone, with no data bytes, unlike the
        // meeting push in ShareClassJobTest.
        MeetingPushBody invitation = MeetingPushBody.Companion.parse(sent.getOption(), "");
        assertEquals(SID, invitation.getSid());
        assertEquals(COURSE_ID, invitation.getCourseId());
        assertEquals(CID, invitation.getCid());
        assertEquals(room.getClassEntity().getTeacherName(), invitation.getTeacherName());

        // a chat with Tom, who then enters the room
        AtomicReference<ClusterOperationResult> created = new AtomicReference<>();
        // The callback returns Unit.INSTANCE because Java code is implementing a Kotlin function
        // type here.
        ControlFactory.INSTANCE.getMClusterController().createSingleChat(TOM, result -> {
            created.set(result);
            return Unit.INSTANCE;
        });
        // Waits until both the reply and the chat's friend member (member type 1) are stored, so
        // the panel can list the chat as Tom's contact.
        waitFor("the chat with Tom", () -> created.get() != null
                && ControlFactory.INSTANCE.getMClusterController().getFriendMember(created.get().getClusterId(), (short) 1) != null);
        ClassRoomTestSupport.RawRoomClient tom = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            // Sends an enter-room request for the same SID, COURSE_ID and CID with TOM as sender;
            // the room counts him present once its basic compat has a member for TOM.
            tom.send(0x04060090, TOM, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("Tom in the room", () -> room.getRoomBasicCompat().getRoomMember(TOM) != null);

            room.findViewById(R.id.share_classin_icon).performClick();
            RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cluster_rv);
            SelectClusterAdapter adapter = (SelectClusterAdapter) list.getAdapter();
            ClusterSelectItem chat = item(adapter.getData(), created.get().getClusterId());
            assertEquals(ClusterSelectItemType.CONTACT, chat.getItemType());
            assertEquals(TOM, chat.getUid());
            // With Tom already in the room the row cannot be chosen, and a click through the
            // listener leaves it unselected.
            assertFalse(chat.isCanSelect());
            new ClusterItemClickListener(adapter, chat, new ImageView(room)).onClick(null);
            assertFalse(chat.isSelected());
        } finally {
            // Closed in finally so the raw client's connection ends even when an assertion fails.
            tom.close();
        }
    }

    @Test
    public void nineAtMostCanBeChosen() {
        Application context = RuntimeEnvironment.getApplication();
        ToastUtils.getInstance().setContext(context, 0);
        // ten to choose from: the tenth is refused
        List<ClusterSelectItem> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Ten groups with ids 60000 to 60009; the last argument false leaves each one
            // unselected at the start.
            items.add(new ClusterSelectItem(60000L + i, (short) 2, ClusterSelectItemType.GROUP, 0L, "group " + i, true, false));
        }
        SelectClusterAdapter adapter = new SelectClusterAdapter(items);
        new RecyclerView(context).setAdapter(adapter);
        List<List<ClusterSelectItem>> reported = new ArrayList<>();
        // Every accepted click reports the current selection list, and each report is collected
        // here.
        adapter.setListener(reported::add);
        for (ClusterSelectItem item : items) {
            new ClusterItemClickListener(adapter, item, new ImageView(context)).onClick(null);
        }
        // The first nine clicks each report, and the ninth report (index 8) holds nine items; the
        // tenth click reports nothing and leaves item 9 unselected.
        assertEquals(9, reported.size());
        assertEquals(9, reported.get(8).size());
        assertFalse(items.get(9).isSelected());
        // The refusal toast is posted to the main looper, so the looper is idled before
        // ShadowToast can see it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.share_classin_max_count), ShadowToast.getTextOfLatestToast());
        // Choices made before the cap was reached stay selected.
        assertTrue(items.get(0).isSelected());
    }

    /**
     * An invitation that comes with push content keeps it in the message as stored (its JSON, as a
     * chat's last message is kept), for the meeting and the free-meeting kind alike.
     */
    @Test
    public void invitationsKeepTheirPushContent() {
        // The content value is itself a JSON string holding SID, so its quotes are escaped twice
        // over in the Java literal.
        String option = "{\"strTalker\":\"Amy\",\"content\":\"{\\\"SID\\\":" + SID + "}\"}";
        Gson gson = new Gson();
        // Parsed with empty data and push content "上课啦"; the SID comes from the JSON nested in
        // content.
        ClassMeetingPush meeting = ClassMeetingPush.Companion.parse(option, new byte[0], "上课啦");
        MeetingPushBody freeMeeting = MeetingPushBody.Companion.parse(option, "上课啦");
        assertEquals(SID, meeting.getSid());
        // Serialising each parsed object with Gson must yield a pushContent field equal to the
        // text that was passed in.
        assertEquals(new JsonPrimitive("上课啦"), gson.toJsonTree(meeting).getAsJsonObject().get("pushContent"));
        assertEquals(new JsonPrimitive("上课啦"), gson.toJsonTree(freeMeeting).getAsJsonObject().get("pushContent"));
    }
}
