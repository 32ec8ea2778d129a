/*
 * Enters the room as the student, using a server and login that both tests share, then drives the
 * right menu's check boxes. Each tap opens a window or panel, and a second tap closes it and
 * unchecks the box. The roster test then has a raw client enter with an EnterRoomSend body and
 * waits for the roster to grow. Every test ends by quitting the room and waiting until the live
 * room controller reports it is out, so that the next test can enter again.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.liveroom.adapter.RosterAdapter;
import cn.galsalor.liveroom.controllers.RightMenuController;
import cn.galsalor.protocol.liveroom.EnterRoomSend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Jobs: each entry of the room's right menu opens its window (settings, roster, the chat panel with
 * its tabs) and a second tap closes it again; the roster opened from the menu lists the members the
 * server reports, and a second client entering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomRightMenuJobTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;
    /**
     * The student's login id, set once together with the server and used by the roster order
     * check.
     */
    private static long uid;

    /**
     * Starts the server and logs in only on the first call. Later calls reuse both, and only build
     * a new activity and wait until it reports being in the room.
     */
    private static ClassRoomActivity enter(Application app) {
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            uid = ClassRoomTestSupport.login(app, server);
        }
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
        return room;
    }

    /** the next test enters the room again */
    private static void leave(ClassRoomActivity room) {
        room.quitClassRoom((byte) 1);
        // Waits on the live room controller rather than on the activity, because that is the state
        // the next enter starts from.
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void eachEntryOpensItsWindowAndASecondTapClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassRoomActivity room = enter(app);
        RightMenuController menu = room.getRightMenuController();
        assertNotNull(menu);

        menu.getSettingCheckBox().performClick();
        waitFor("the settings window", () -> room.getSettingWindow() != null && room.getSettingWindow().isShowing());
        menu.getSettingCheckBox().performClick();
        waitFor("the settings window closing", () -> !room.getSettingWindow().isShowing());
        // The box's state follows the window: after the closing tap it is unchecked.
        assertFalse(menu.getSettingCheckBox().isChecked());

        menu.getRoosterCheckBox().performClick();
        waitFor("the roster", () -> room.getRosterWindow() != null && room.getRosterWindow().isShowing());
        RecyclerView list = room.getRosterWindow().getContentView().findViewById(R.id.roster_rv);
        // At this point only the student has been reported, so the adapter holds one item.
        waitFor("the roster's member", () -> list.getAdapter().getItemCount() == 1);
        menu.getRoosterCheckBox().performClick();
        waitFor("the roster closing", () -> !room.getRosterWindow().isShowing());
        assertFalse(menu.getRoosterCheckBox().isChecked());

        menu.getChatCheckBox().performClick();
        waitFor("the chat panel", () -> room.getChatPanel().getVisibility() == View.VISIBLE);
        // The chat panel's tab strip holds two titles; the questions tab shows its count in
        // brackets, which is 0 in a fresh room.
        assertEquals(2, room.getTabPager().titleContainer.getChildCount());
        assertEquals("Chat", ((TextView) room.getTabPager().titleContainer.getChildAt(0)).getText().toString());
        assertEquals("Questions(0)", ((TextView) room.getTabPager().titleContainer.getChildAt(1)).getText().toString());
        menu.getChatCheckBox().performClick();
        waitFor("the chat panel closing", () -> room.getChatPanel().getVisibility() == View.GONE);
        // Closing the chat panel leaves the student in the room.
        assertTrue(room.getInRoom());
        leave(room);
    }

    @Test
    public void theRosterListsTheReportedMembersAndASecondClientEntering() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassRoomActivity room = enter(app);
        RightMenuController menu = room.getRightMenuController();
        menu.getRoosterCheckBox().performClick();
        waitFor("the roster", () -> room.getRosterWindow() != null && room.getRosterWindow().isShowing());
        RecyclerView list = room.getRosterWindow().getContentView().findViewById(R.id.roster_rv);
        waitFor("the roster with the reported member", () -> list.getAdapter().getItemCount() == 1);

        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            // The raw client enters as uid 1001 with the same COURSE_ID, SID and CID the student's
            // room uses.
            other.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the roster with the second client", () -> list.getAdapter().getItemCount() == 2);
            RosterAdapter adapter = (RosterAdapter) list.getAdapter();
            // Order matters: the newly entered client 1001 is listed first, ahead of the student's
            // own uid.
            assertEquals(List.of(1001L, uid), List.of(adapter.getItem(0).getMemberUid(), adapter.getItem(1).getMemberUid()));
        } finally {
            // Closing runs in finally, so a failed wait does not leave the second connection open;
            // leaving the room comes after it.
            other.close();
        }
        leave(room);
    }
}
