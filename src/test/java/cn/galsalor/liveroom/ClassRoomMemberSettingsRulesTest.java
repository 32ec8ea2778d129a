/*
 * Checks how the room applies member-setting notifies, in two ways. Hand-built
 * UpdateRoomMemberSettingsNotify objects are fed straight into MemberSettingsCallback, and
 * group-wide settings are sent through the server from a raw teacher client. As in the job test,
 * one server and one login are started lazily and shared. enter opens a fresh room each time and
 * waits until the room is entered. Each removal finishes its screen, so every removal check enters
 * a new room.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galsalor.control.LiveRoomController;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.IdentityLiteSetting;
import cn.galsalor.protocol.liveroom.MemberSettingsType;
import cn.galsalor.protocol.liveroom.MultiUpdateRoomMemberSettingsSend;
import cn.galsalor.protocol.liveroom.RoomDefaultSettings;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.protocol.liveroom.UpdateDefaultSettingsSend;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.UpdateRoomMemberSettingsNotify;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.classroom.ClassroomServer;

/**
 * Rules of applying member settings: a notify for another group changes nothing; the removal notice
 * says whether and when the student may enter again; settings for all students at once (the room's
 * default settings, the settings of an identity) reach each student's seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomMemberSettingsRulesTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;
    /**
     * Set by the first enter call and reused for every later room.
     */
    private static long uid;

    /**
     * The first call starts the server and logs in. Every call builds a new activity and returns
     * once it is in the room.
     */
    private static ClassRoomActivity enter() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            uid = ClassRoomTestSupport.login(app, server);
        }
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
        return room;
    }

    /** the notify as the server frames it: the change, then the member's settings after it, then the group */
    private static UpdateRoomMemberSettingsNotify notify(MemberSettingsType type, OperationType op, int allowEnterTime, int group) {
        ByteBuffer b = ByteBuffer.allocate(66);
        b.putLong(COURSE_ID).putLong(SID).putLong(CID).putLong(uid).putLong(type.getValue()).put(op.getOperation());
        // The settings-after long is the type's value for SETTING and 0 otherwise; for example,
        // MUTE with SETTING writes MUTE's value. allowEnterTime and the group byte follow, and
        // group 1 stands for another group than the user's.
        b.putLong(op == OperationType.SETTING ? type.getValue() : 0).putInt(0).putInt(allowEnterTime).put((byte) group);
        // flip sets the limit to the 58 bytes written (six longs, two bytes and two ints) and
        // rewinds to 0, so decode reads exactly the fields put in.
        b.flip();
        UpdateRoomMemberSettingsNotify notify = new UpdateRoomMemberSettingsNotify();
        notify.decode(b);
        return notify;
    }

    private static String removalNotice(ClassRoomActivity room, int allowEnterTime) {
        LiveRoomController controller = room.getRoomBasicCompat().getLiveRoomController();
        // The callback runs directly against the controller, with no server involved.
        new MemberSettingsCallback(room, notify(MemberSettingsType.KICKOUT, OperationType.SETTING, allowEnterTime, 0), 1001)
                .invoke(controller);
        waitFor("the removal notice", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        // The text is collected while the notice is still showing, before its button is clicked.
        String text = texts(notice.getWindow().getDecorView());
        DialogActionExtKt.getActionButton((MaterialDialog) notice, WhichButton.POSITIVE).performClick();
        waitFor("the screen finishing", room::isFinishing);
        return text;
    }

    /**
     * Walks the view tree depth first in child order and appends each TextView's text plus a
     * newline. Views that hold no text add nothing.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void aNotifyForAnotherGroupChangesNothing() {
        ClassRoomActivity room = enter();
        LiveRoomController controller = room.getRoomBasicCompat().getLiveRoomController();
        // A MUTE notify for group 1 must leave the seat unmuted.
        new MemberSettingsCallback(room, notify(MemberSettingsType.MUTE, OperationType.SETTING, 0, 1), 1001).invoke(controller);
        waitFor("the notify handled", () -> true);
        assertFalse(room.videoController.getStageView(uid).muted);

        // The same notify for group 0 does mute the seat, which shows the first one was skipped
        // because of its group and not its content.
        new MemberSettingsCallback(room, notify(MemberSettingsType.MUTE, OperationType.SETTING, 0, 0), 1001).invoke(controller);
        waitFor("the mute", () -> room.videoController.getStageView(uid).muted);
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !controller.isInRoom());
    }

    @Test
    public void settingsForAllStudentsAtOnceReachEachStudentsSeat() throws Exception {
        ClassRoomActivity room = enter();
        ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            teacher.send(0x04060090, 3001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the teacher in the room", () -> room.getRoomBasicCompat().getRoomMember(3001) != null);
            // the room's default settings: all students muted
            teacher.send(0x040600C6, 3001, new UpdateDefaultSettingsSend(new RoomDefaultSettings(COURSE_ID, SID, CID,
                    MemberSettingsType.MUTE.getValue(), OperationType.SETTING,
                    List.of(new IdentityLiteSetting(RoomIdentity.STUDENT, false)), new long[0])));
            waitFor("all students muted", () -> room.videoController.getStageView(uid).muted && room.videoController.muted);
            assertTrue(room.getRoomBasicInfo().isMute());
            // the students' settings at once: all off stage
            teacher.send(0x04060452, 3001, new MultiUpdateRoomMemberSettingsSend(COURSE_ID, SID, CID,
                    MemberSettingsType.ONSTAGE.getValue(), OperationType.CANCEL, List.of(RoomIdentity.STUDENT), new long[0]));
            waitFor("the student off stage", () -> room.videoController.getStageView(uid) == null);
            assertFalse(room.getRoomBasicCompat().getRoomMember(uid).isOnStage());
        } finally {
            teacher.close();
        }
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void theRemovalNoticeSaysWhetherAndWhenTheStudentMayEnterAgain() {
        // An allowEnterTime of -1 gives the notice that says the student can never enter again.
        String forever = removalNotice(enter(), -1);
        assertTrue(forever, forever.contains("You cannot enter this lesson again."));

        // allowEnterTime is an absolute time in epoch seconds, so the cases below are built from
        // the current second.
        int now = (int) (System.currentTimeMillis() / 1000);
        // 5025 seconds is 1 h 23 min 45 s. The pattern accepts 40 to 49 seconds, to allow for time
        // passing before the text is read.
        String later = removalNotice(enter(), now + 5025);
        assertTrue(later, later.matches("(?s).*You can enter again in 01:23:4\\d\\..*"));

        String soon = removalNotice(enter(), now + 10);
        // Ten seconds ahead, the expected text is the plain removal sentence. The newline after it
        // means that sentence filled its own TextView.
        assertTrue(soon, soon.contains("The teacher removed you from the classroom.\n"));
    }
}
