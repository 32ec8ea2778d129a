/*
 * Checks how leaving the classroom screen ends the session, against a backend server and a
 * classroom server that signIn starts once and every test then shares. In each test a raw client
 * enters the same lesson as another member, so the messages the server sends about this user can
 * be read from its socket. Each test builds ClassRoomActivity with Robolectric, waits until it is
 * in the room, and then leaves in one of three ways: the leave toggle, an opt-out-room intent, or
 * NetworkChangeQuitTask. The result is checked through the exit reasons collected by a
 * LocalBroadcastManager receiver, the next activity the screen started, and whether the screen is
 * finishing.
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.protocol.liveroom.EnterRoomSend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.classroom.callbacks.NetworkChangeQuitTask;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Job: leaving the room (and the SDK's close, which reaches the room as /room/classroom with the
 * action opt-out-room) ends it: the server tells the other members, the exit broadcast goes out
 * and the screen finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomQuitTest {

    /** ControlFactory initializes once per process, so the stand-ins and the login serve every test here */
    private static ClassroomServer server;
    /**
     * Kept alongside server so later calls return the same id without logging in again.
     */
    private static long uid;

    private static long signIn(Application app) throws Exception {
        if (server == null) {
            BackendServer.start(0);
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            // The backend is started before the login, and the login is given its URL.
            uid = ClassRoomTestSupport.login(app, server, BackendServer.url());
        }
        return uid;
    }

    @Test
    public void leavingAndTheSdkCloseEndTheRoomAndBroadcastTheExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> reasons = new ArrayList<>();
        // Registered before any screen is built so no exit broadcast is missed; a broadcast
        // without the reason extra is recorded as -1.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        long uid = signIn(app);
        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            other.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            // The other member's reply to its own entry is read here, so the later reads on this
            // socket only see later messages.
            other.next(0x04060090);

            // the user leaves (the "don't save" button of the leave dialog)
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            // Consumed before leaving so that the read of code 0x04060095 below starts after this
            // screen's entry.
            other.next(0x04060092);
            activity.new ToggleClickListener().onClick(null);
            waitFor("the exit broadcast", () -> reasons.size() == 1);
            // The leave toggle broadcasts reason 1; the network route in the next test broadcasts
            // 6.
            assertEquals(List.of(1), reasons);
            // The other member receives a message whose source is this user, which is how the
            // server's notice of the departure is checked.
            assertEquals(uid, other.next(0x04060095).getSource());
            waitFor("the screen finishing", activity::isFinishing);
            // the lesson's type offers no evaluation after class
            assertNull(shadowOf(activity).getNextStartedActivity());

            // the SDK closes the room
            ActivityController<ClassRoomActivity> second = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup();
            waitFor("entering again", () -> second.get().getInRoom());
            other.next(0x04060092);
            second.newIntent(new Intent(app, ClassRoomActivity.class).setAction("opt-out-room"));
            waitFor("the second exit broadcast", () -> reasons.size() == 2);
            assertEquals(uid, other.next(0x04060095).getSource());
            // The room controller reports being out of the room as well as the screen finishing.
            assertFalse(second.get().getRoomBasicCompat().getLiveRoomController().isInRoom());
            waitFor("the screen finishing again", () -> second.get().isFinishing());
        } finally {
            other.close();
        }
    }

    /**
     * Evaluation after class: a lesson whose type offers it, entered by a student, with a skin that
     * shows the comment window, opens the evaluation screen instead of broadcasting the exit (the
     * room is still quit); leaving the same lesson directly (the network changed) broadcasts.
     */
    @Test
    public void evaluationAfterClassFollowsTheLessonTheSkinAndHowTheRoomIsLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> reasons = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        long uid = signIn(app);
        // lesson 77001 (live.json: class type 1; skins.json: skin 1 shows the comment window)
        Intent room = ClassRoomTestSupport.roomIntent(app).putExtra("courseId", 66001L).putExtra("cid", 77001L);
        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            other.send(0x04060090, 1001, new EnterRoomSend(66001, SID, 77001, 0x04000000, (byte) 4, "f", 3, ""));
            other.next(0x04060090);

            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class, room).setup().get();
            // The wait also covers skinLoaded, since whether the comment window shows depends on
            // the lesson's skin.
            waitFor("entering the room with the lesson's skin", () -> activity.getInRoom()
                    && activity.getSkinController() != null && activity.getSkinController().skinLoaded);
            other.next(0x04060092);
            activity.new ToggleClickListener().onClick(null);
            // peek leaves the started intent in place, so getNextStartedActivity below can still
            // take it.
            waitFor("the evaluation screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(uid, other.next(0x04060095).getSource());
            Intent evaluate = shadowOf(activity).getNextStartedActivity();
            assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
            assertEquals(77001L, evaluate.getLongExtra(EvaluateActivity.LESSON_ID, 0));
            assertEquals(66001L, evaluate.getLongExtra(EvaluateActivity.COURSE_ID, 0));
            assertEquals(SID, evaluate.getLongExtra(EvaluateActivity.SID, 0));
            // The identity and reason extras are both 1 for a student leaving through the toggle.
            assertEquals(1, evaluate.getByteExtra(EvaluateActivity.IDENTITY, (byte) 0));
            assertEquals(1, evaluate.getByteExtra(EvaluateActivity.REASON, (byte) 0));
            // On this route the evaluation screen replaces the exit broadcast entirely.
            assertTrue(reasons.isEmpty());

            ClassRoomActivity second = Robolectric.buildActivity(ClassRoomActivity.class, room).setup().get();
            waitFor("entering again", () -> second.getInRoom()
                    && second.getSkinController() != null && second.getSkinController().skinLoaded);
            other.next(0x04060092);
            // Run directly on the test thread against the second screen; it broadcasts reason 6
            // and starts no evaluation screen, although the lesson offers one.
            new NetworkChangeQuitTask(second).run();
            waitFor("the exit broadcast", () -> reasons.size() == 1);
            assertEquals(List.of(6), reasons);
            assertNull(shadowOf(second).getNextStartedActivity());
        } finally {
            other.close();
        }
    }
}
