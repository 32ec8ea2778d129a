/*
 * Checks three rules of the right menu, in a room that all tests enter through one lazily started
 * server and login. Opening one entry closes another entry's window and unchecks its box. The chat
 * entry's unread badge follows the activity's counter. Pressing the hand button sends a hand-up
 * palette that stays up until the countdown ends, and a hand-down palette follows. Touch handling
 * and the countdown are advanced by idling the main looper for set spans of time.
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.galsalor.liveroom.controllers.RightMenuController;
import cn.galsalor.protocol.liveroom.EnterRoomSend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Rules of the right menu: one window open at a time, the unread count on the chat entry, and a
 * raised hand (sent to the room) that stays up for the countdown animation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomRightMenuRulesTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    /**
     * Creates the server and logs in only once per process; each call builds a fresh activity and
     * waits until it is in the room.
     */
    private static ClassRoomActivity enter() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            ClassRoomTestSupport.login(app, server);
        }
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
        return room;
    }

    /**
     * Quits with reason 1 and waits until the live room controller is out, so the next test's
     * enter starts from a room that was left.
     */
    private static void leave(ClassRoomActivity room) {
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void openingAnEntryClosesTheWindowOfAnother() {
        ClassRoomActivity room = enter();
        RightMenuController menu = room.getRightMenuController();
        menu.getSettingCheckBox().performClick();
        waitFor("the settings window", () -> room.getSettingWindow() != null && room.getSettingWindow().isShowing());

        menu.getRoosterCheckBox().performClick();
        waitFor("the roster", () -> room.getRosterWindow() != null && room.getRosterWindow().isShowing());
        // Opening the roster closed the settings window and cleared its box without a second tap
        // on settings.
        assertFalse(room.getSettingWindow().isShowing());
        assertFalse(menu.getSettingCheckBox().isChecked());

        menu.getChatCheckBox().performClick();
        waitFor("the chat panel", () -> room.getChatPanel().getVisibility() == View.VISIBLE);
        // In the same way, opening chat closed the roster and cleared the roster box.
        assertFalse(room.getRosterWindow().isShowing());
        assertFalse(menu.getRoosterCheckBox().isChecked());
        leave(room);
    }

    @Test
    public void theChatEntryShowsTheUnreadCountCappedAt99() {
        ClassRoomActivity room = enter();
        RightMenuController menu = room.getRightMenuController();
        // The counter is set before the tap, and the badge shows it as it is while it stays at 99
        // or below.
        room.setCounter(7);
        menu.getChatCheckBox().performClick();
        waitFor("the chat panel", () -> room.getChatPanel().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, menu.getUnreadMessageText().getVisibility());
        assertEquals("7", menu.getUnreadMessageText().getText().toString());

        // Each new count goes in while the panel is closed, and the badge is read after the
        // reopening tap.
        menu.getChatCheckBox().performClick();
        room.setCounter(120);
        menu.getChatCheckBox().performClick();
        // Worked case: 120 is over 99, so the badge shows "99+".
        assertEquals("99+", menu.getUnreadMessageText().getText().toString());

        menu.getChatCheckBox().performClick();
        room.setCounter(0);
        menu.getChatCheckBox().performClick();
        // With 0 unread, the badge is hidden instead of showing 0.
        assertEquals(View.GONE, menu.getUnreadMessageText().getVisibility());
        leave(room);
    }

    @Test
    public void aRaisedHandStaysUpForTheCountdownThenGoesDown() throws Exception {
        ClassRoomActivity room = enter();
        RightMenuController menu = room.getRightMenuController();
        ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
        // A raw client enters as uid 3001, and the test waits until the room knows that member;
        // the hand palettes are then read from this client's stream.
        teacher.send(0x04060090, 3001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        waitFor("the teacher in the room", () -> room.getRoomBasicCompat().getRoomMember(3001) != null);
        View hand = menu.handButton;
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is dispatched at first, and the popup is already showing on the press,
        // before release.
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(menu.getHandUpPopup().isShowing());
        // the hands-up palette reaches the teacher (sent from the main thread): hand up
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper first runs the queued send, and only then is the teacher's stream
        // read.
        teacher.next(0x040600D4);
        // The last byte of the body is the hand flag: 1 here for up, and 0 for down at the end.
        assertEquals(1, teacher.body[teacher.body.length - 1]);
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        // After release, the button stays disabled while the countdown plays.
        assertFalse(hand.isEnabled());

        // countdown321.svga: 60 frames at 20 fps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // 60 frames at 20 fps last 3000 ms, so at 2500 ms the animation is still running: the
        // button stays disabled and the popup stays shown.
        assertFalse(hand.isEnabled());
        assertTrue(menu.getHandUpPopup().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A further 1000 ms takes the clock to 3500 ms, past the end: the button is enabled again
        // and the popup is released.
        assertTrue(hand.isEnabled());
        assertNull(menu.getHandUpPopup());
        // and then hand down
        teacher.next(0x040600D4);
        // This second palette is the hand-down, sent once the countdown ended, with flag 0.
        assertEquals(0, teacher.body[teacher.body.length - 1]);
        teacher.close();
        leave(room);
    }
}
