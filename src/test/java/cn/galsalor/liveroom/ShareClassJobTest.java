/*
 * Drives a real ClassRoomActivity under Robolectric against a local classroom server and backend
 * server, and checks the room's three share targets in turn: WeChat, SMS and the app's own chats.
 * Before each test both servers start, the user logs in and the test waits until the activity
 * reports it is in the room. After each test the basic controller's context is put back and both
 * servers stop. For the chat share, the test swaps the basic controller's context for a copy of
 * the application that reports another package name. It then works the selection popup's list,
 * confirms, and reads the sent invitation back from the server's IM store.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.adapter.SelectClusterAdapter;
import cn.galsalor.liveroom.entity.ClusterSelectItem;
import cn.galsalor.liveroom.entity.ClusterSelectItemType;
import cn.galsalor.liveroom.windows.ClassRoomSelectClusterWindow;
import cn.galsalor.protocol.cluster.ClassMeetingPush;
import cn.galsalor.storage.database.entity.cluster.ClusterEntity;
import cn.galsalor.storage.database.entity.school.ClassEntity;

import ezy.sdk3rd.social.share.ShareTo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomIm;
import stubs.classroom.ClassroomServer;

/**
 * Job: sharing the class from the room's share panel (the right menu's "add member" panel of the
 * meeting build). Sharing to the app's chats lists the user's groups and chats and sends the class
 * to the one chosen; SMS opens the SMS screen with the class link; WeChat answers that it is not
 * installed (a phone without WeChat).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareClassJobTest {

    /**
     * Cluster ids the login is expected to bring; the chat share waits for both and expects
     * exactly these two rows in the panel.
     */
    static final long PARENTS_GROUP = 50001, COURSE_GROUP = 66002;

    private Application app;
    private ClassroomServer server;
    private ClassRoomActivity room;

    @Before
    public void enterTheRoom() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives ToastUtils the application, since the confirmation check near the end reads the
        // room's toast through ShadowToast.
        ToastUtils.getInstance().setContext(app, 0);
        // The backend starts first because its url is passed to the login, and the SMS link is
        // later checked against that same url.
        BackendServer.start(0);
        server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        ClassRoomTestSupport.login(app, server, BackendServer.url());
        // setup() takes the activity through create, start and resume; waitFor then polls
        // getInRoom so every test begins inside the room.
        room = Robolectric.buildActivity(ClassRoomActivity.class, ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
    }

    @After
    public void stopServers() {
        // Puts the real application back as the basic controller's context, since the test
        // replaces it with a copy reporting another package name and the controller is reached
        // statically through ControlFactory.
        ControlFactory.getBasicController().setContext(app);
        // Servers stop in the reverse order of their start.
        server.stop();
        BackendServer.stop();
    }

    @Test
    public void sharesTheClassToAChatBySmsAndToWeChat() {
        // WeChat: the phone has no WeChat; a failed share shows nothing and opens nothing
        room.findViewById(R.id.share_wechat_icon).performClick();
        // The WeChat outcome is visible only as a line under the ShareTo log tag, so the test
        // polls the log until the not-installed message appears.
        waitFor("WeChat's answer", () -> ShadowLog.getLogsForTag(ShareTo.TAG).stream()
                .anyMatch(log -> log.msg.equals("wxsession: WeChat is not installed")));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(room).getNextStartedActivity());

        // SMS: the SMS screen with the class link
        room.findViewById(R.id.share_message_icon).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        waitFor("the SMS screen", () -> shadowOf(room).peekNextStartedActivity() != null);
        Intent sms = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        String text = sms.getStringExtra("sms_body");
        // The link is the backend url followed by class/public/ and then SID, COURSE_ID and CID,
        // separated by slashes.
        assertTrue(text, text.contains(BackendServer.url() + "class/public/" + SID + "/" + COURSE_ID + "/" + CID));
        assertTrue(text, text.contains(room.getClassEntity().getClassName()));

        // the app's chats: the user's groups are listed, the chosen one gets the class
        waitFor("the user's groups", () -> valid(PARENTS_GROUP) && valid(COURSE_GROUP));
        // the share panel's chats are the meeting build's (its package name names it)
        ControlFactory.getBasicController().setContext(build(app, "com.sylavia.meeting"));
        room.findViewById(R.id.share_classin_icon).performClick();
        // The panel is a popup window rather than a view of the room, so it is found as the
        // application's latest popup.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window instanceof ClassRoomSelectClusterWindow);
        RecyclerView list = window.getContentView().findViewById(R.id.cluster_rv);
        SelectClusterAdapter adapter = (SelectClusterAdapter) list.getAdapter();
        // Exactly the two login groups are listed: the parents group as GROUP and the course group
        // as COURSE.
        assertEquals(2, adapter.getData().size());
        ClusterSelectItem group = item(adapter.getData(), PARENTS_GROUP);
        assertEquals("英语启蒙家长群", group.getName());
        assertEquals(ClusterSelectItemType.GROUP, group.getItemType());
        assertEquals(ClusterSelectItemType.COURSE, item(adapter.getData(), COURSE_GROUP).getItemType());

        // RecyclerView creates no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 400);
        list.findViewHolderForAdapterPosition(adapter.getData().indexOf(group)).itemView.performClick();
        Button confirm = window.getContentView().findViewById(R.id.confirm_btn);
        // The confirm label formats the number chosen; after one click it is confirm_count with
        // "1".
        assertEquals(app.getString(R.string.confirm_count, "1"), confirm.getText().toString());
        confirm.performClick();
        assertFalse(window.isShowing());
        waitFor("the confirmation", () -> app.getString(R.string.meeting_share_ok).equals(ShadowToast.getTextOfLatestToast()));

        // The member type (short) 2 matches the group's type, and the wait ends only at exactly
        // one message.
        waitFor("the invitation", () -> server.getIm().messages(PARENTS_GROUP, (short) 2).size() == 1);
        ClassroomIm.ClusterMessage sent = server.getIm().messages(PARENTS_GROUP, (short) 2).get(0);
        ClassMeetingPush invitation = ClassMeetingPush.Companion.parse(sent.getOption(), sent.getData(), "");
        ClassEntity lesson = room.getClassEntity();
        assertEquals(SID, invitation.getSid());
        assertEquals(COURSE_ID, invitation.getCourseId());
        assertEquals(CID, invitation.getCid());
        assertEquals(lesson.getClassName(), invitation.getMeetingName());
        assertEquals(lesson.getTeacherName(), invitation.getTeacherName());
        // Only the chosen cluster gets the class; the course group, which was not clicked, has no
        // message stored under type 0.
        assertTrue(server.getIm().messages(COURSE_GROUP, (short) 0).isEmpty());
    }

    /**
     * Returns true only if the cluster controller holds this id and the entry is valid; returns
     * false when the id is absent or the cluster is invalid.
     */
    private static boolean valid(long clusterId) {
        for (ClusterEntity c : ControlFactory.INSTANCE.getMClusterController().getClusters()) {
            if (c.getClusterId() == clusterId && c.isValid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A linear search by cluster id. A missing row throws an AssertionError naming the id, so the
     * test fails at the lookup rather than with a null later on.
     */
    static ClusterSelectItem item(List<ClusterSelectItem> items, long clusterId) {
        for (ClusterSelectItem item : items) {
            if (item.getClusterId() == clusterId) {
                return item;
            }
        }
        throw new AssertionError("no item for " + clusterId);
    }

    /** the app as another build of it: only its package name differs (AppUtils.isMeeting/isClassIn read it) */
    static Application build(Application app, String packageName) {
        // An anonymous Application whose base context is the real app, so every call but
        // getPackageName goes to the real application.
        return new Application() {
            {
                attachBaseContext(app);
            }

            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }
}
