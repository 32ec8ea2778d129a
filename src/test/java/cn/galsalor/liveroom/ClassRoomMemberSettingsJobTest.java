/*
 * A second raw client, acting as the teacher, sends setting commands that the server relays to the
 * student's room. The test checks that each one reaches the member state and the UI: mute, chat
 * ban (seen through an EventBus subscriber), board authorization, off and on stage, and a timed
 * removal. The removal shows a notice and then finishes the screen with an exit broadcast. One
 * server and one login are started lazily and kept in static fields for every test in the class.
 * Each test therefore opens its own room and leaves or finishes it before the next begins.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.blackboard.overlay.VideoController;
import app.event.MemberSettingEvent;

import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.KickOutRoomMemberSend;
import cn.galsalor.protocol.liveroom.MemberSettingsType;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.UpdateMemberSettingsSend;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.classroom.ClassroomServer;

/**
 * Job: a second client, the lesson's teacher, changes the student's settings as the protocol says
 * (update member settings); the stand-in relays them and each shows on the student's room: mute on
 * the seat and the microphone, chat ban to the chat, board authorization, off and on stage, and
 * removal for a time (the notice says when the student may enter again), after which the student
 * leaves the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomMemberSettingsJobTest {

    /**
     * Command codes used by the raw teacher client. CMD_EXIT_NOTIFY is only read, to see that the
     * student's room has quit.
     */
    static final int CMD_ENTER_ROOM = 0x04060090, CMD_EXIT_NOTIFY = 0x04060095, CMD_MEMBER_SETTINGS = 0x04050024,
            CMD_KICK_OUT = 0x040600B2;
    /**
     * The uid the second client enters and sends under. The room lists it as a member once its
     * entry arrives.
     */
    static final long TEACHER = 3001;

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;
    /**
     * Set by the first signIn and reused by later tests, since login runs only once.
     */
    private static long uid;

    /**
     * The first call starts the server and logs in. Later calls skip both and return the cached
     * uid.
     */
    private static long signIn(Application app) {
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            uid = ClassRoomTestSupport.login(app, server);
        }
        return uid;
    }

    /** what the chat hears */
    public static final class ChatEvents {
        /**
         * A CopyOnWriteArrayList lets the subscriber add events while waitFor and the assertions
         * read the list, with no locking.
         */
        final List<MemberSettingEvent> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MemberSettingEvent event) {
            got.add(event);
        }
    }

    /**
     * Returns only once the room lists TEACHER as a member, so the settings sent afterwards come
     * from a member the room already knows.
     */
    private static ClassRoomTestSupport.RawRoomClient teacherIn(ClassRoomActivity room) throws Exception {
        ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
        teacher.send(CMD_ENTER_ROOM, TEACHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        waitFor("the teacher in the room", () -> room.getRoomBasicCompat().getRoomMember(TEACHER) != null);
        return teacher;
    }

    /**
     * The target is always the signed-in student's uid. The type is sent as its numeric value,
     * together with the operation.
     */
    private static void set(ClassRoomTestSupport.RawRoomClient teacher, MemberSettingsType type, OperationType op) throws Exception {
        teacher.send(CMD_MEMBER_SETTINGS, TEACHER, new UpdateMemberSettingsSend(COURSE_ID, SID, CID, uid, type.getValue(), op));
    }

    @Test
    public void theTeachersSettingsShowOnTheStudentsSeatAndState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        ChatEvents chat = new ChatEvents();
        // The subscriber is registered before the room is built, so no setting event can be posted
        // before it listens.
        EventBus.getDefault().register(chat);
        // setup() runs the activity through create, start and resume before the test waits for
        // entry.
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
        RoomBasicCompat compat = room.getRoomBasicCompat();
        VideoController seats = room.videoController;
        ClassRoomTestSupport.RawRoomClient teacher = teacherIn(room);
        try {
            set(teacher, MemberSettingsType.MUTE, OperationType.SETTING);
            // Both the seat's flag and the controller-wide flag must show the mute.
            waitFor("the mute on the seat", () -> seats.getStageView(uid).muted && seats.muted);
            assertTrue(compat.getRoomMember(uid).isMute());

            set(teacher, MemberSettingsType.BANNED, OperationType.SETTING);
            waitFor("the chat ban", () -> !chat.got.isEmpty());
            // The first event the chat gets must match the ban exactly. The mute above must not
            // have posted an event to this subscriber.
            assertEquals(new MemberSettingEvent(TEACHER, uid, MemberSettingsType.BANNED, OperationType.SETTING, true), chat.got.get(0));
            assertTrue(compat.getRoomMember(uid).isBanned());

            set(teacher, MemberSettingsType.AUTHBOARD, OperationType.SETTING);
            // The authorization flag on the activity is the sign the setting arrived. The seat's
            // name is then expected in the class_room_video_auth color.
            waitFor("the board authorization", () -> room.currentUserDoYouHavePermission);
            assertEquals(room.getColor(R.color.class_room_video_auth), seats.getStageView(uid).nameView.getCurrentTextColor());

            set(teacher, MemberSettingsType.ONSTAGE, OperationType.CANCEL);
            // CANCEL removes the seat from the stage map entirely, and SETTING brings it back, so
            // the seat view's presence is the check.
            waitFor("the seat leaving the stage", () -> seats.getStageView(uid) == null);
            assertFalse(compat.getRoomMember(uid).isOnStage());
            set(teacher, MemberSettingsType.ONSTAGE, OperationType.SETTING);
            waitFor("the seat back on stage", () -> seats.getStageView(uid) != null);
            assertTrue(compat.getRoomMember(uid).isOnStage());
        } finally {
            // The teacher is closed and the subscriber unregistered even on failure, so no stale
            // listener stays on the default bus for later tests.
            teacher.close();
            EventBus.getDefault().unregister(chat);
        }
        // The room is quit, and the test waits until the controller is out of the room, so the
        // next test can enter the shared server afresh.
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !compat.getLiveRoomController().isInRoom());
    }

    @Test
    public void removedByTheTeacherTheStudentLeavesTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        List<Integer> reasons = new CopyOnWriteArrayList<>();
        // The receiver is registered before the room opens. A default of -1 would mark a broadcast
        // without the reason extra.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
        ClassRoomTestSupport.RawRoomClient teacher = teacherIn(room);
        try {
            // removed for ten minutes
            teacher.send(CMD_KICK_OUT, TEACHER, new KickOutRoomMemberSend(COURSE_ID, SID, CID, uid, (byte) 1, 600));
            waitFor("the removal notice", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            // the room was quit before the notice
            assertEquals(uid, teacher.next(CMD_EXIT_NOTIFY).getSource());
            Dialog notice = ShadowDialog.getLatestDialog();
            // (?s) lets .* cross the newlines that texts puts between views. Ten minutes reads
            // 00:10:00, or 00:09:5x if a few seconds pass before the text is read.
            assertTrue(ClassRoomMemberSettingsRulesTest.texts(notice.getWindow().getDecorView())
                    .matches("(?s).*You can enter again in 00:(10:00|09:5\\d)\\..*"));
            // Confirming the notice triggers the exit broadcast and finishes the screen.
            DialogActionExtKt.getActionButton((MaterialDialog) notice, WhichButton.POSITIVE).performClick();
            waitFor("the exit broadcast", () -> reasons.size() == 1);
            // Exactly one broadcast must arrive, and its reason must be 105.
            assertEquals(List.of(105), reasons);
            waitFor("the screen finishing", room::isFinishing);
        } finally {
            teacher.close();
        }
    }
}
