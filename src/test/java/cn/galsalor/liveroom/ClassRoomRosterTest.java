/*
 * Checks that the room's title, online count, roster and seats follow the member list the room
 * reports. Two test doubles replace the activity's state view controller and video controller, so
 * that what they receive can be read: the online count and the member list given to the seats. The
 * first test drives a real second client entering and leaving. The second test hands a built
 * member list straight to MembersUpdateAction and checks how that list is split between the seats
 * and the count.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.blackboard.overlay.VideoController;

import cn.galsalor.liveroom.controllers.StateViewController;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.windows.ClassRoomRosterWindow;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.ExitRoomSendBody;
import cn.galsalor.protocol.liveroom.OnLineState;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: the title bar and the roster follow the members the server reports: the online count goes
 * up when a second client enters and down when it leaves, the roster lists both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomRosterTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;
    /**
     * The student's login id, set once together with the server and returned by each signIn.
     */
    private static long uid;

    /**
     * Starts the server and logs in only on the first call, so both tests share one session.
     */
    private static long signIn(Application app) {
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            uid = ClassRoomTestSupport.login(app, server);
        }
        return uid;
    }

    /** the count StateViewController shows (only in meeting builds, so it is read here) */
    static final class CountingStateView extends StateViewController {
        /**
         * Stays -1 until setOnlineCount is called; it is volatile so that waitFor's polling sees a
         * value written from another thread.
         */
        volatile int count = -1;

        @Override
        public void setOnlineCount(int count) {
            this.count = count;
        }
    }

    /** the members the seats (audio) are given */
    static final class RecordingSeats extends VideoController {
        /**
         * The last list passed to setUserInfo; each call replaces it rather than merging, and it
         * is null before the first call.
         */
        List<RoomMemberEntity> given;

        RecordingSeats(ClassRoomActivity activity) {
            // Built over a bare FrameLayout made from the activity; only setUserInfo is
            // overridden, so everything else behaves as in VideoController.
            super(activity, new FrameLayout(activity), new int[]{1280, 720, 24, 106, 590}, RoomIdentity.STUDENT, 0);
        }

        @Override
        public void setUserInfo(List<RoomMemberEntity> roomMembers) {
            given = roomMembers;
        }
    }

    @Test
    public void onlineCountAndRosterFollowASecondClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long self = signIn(app);
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", activity::getInRoom);
        RoomBasicCompat room = activity.getRoomBasicCompat();
        StateViewController state = activity.getStateViewController();
        assertNotNull(state);
        // Before the double is installed, the real controller's title shows the class name from
        // the room's class entity.
        assertEquals(room.getClassEntity().getClassName(), state.titleView.getText().toString());

        CountingStateView counting = new CountingStateView();
        // From here on, online counts land in counting.count instead of the real controller.
        activity.setStateViewController(counting);
        // The roster window is built directly, 600 by 400, with the room identity's value and the
        // student's uid; it is never shown, and only its list is read.
        ClassRoomRosterWindow roster = new ClassRoomRosterWindow(activity, 600, 400,
                activity.getRoomIdentity().getValue(), 0, self, room.getClassEntity());
        RecyclerView list = roster.getContentView().findViewById(R.id.roster_rv);

        ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            other.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            // The count reaches 2: the student plus client 1001.
            waitFor("the count with the second client", () -> counting.count == 2);
            // refresh is called after each count change, and then the list is polled for the new
            // item count.
            roster.refresh();
            waitFor("the roster with the second client", () -> list.getAdapter().getItemCount() == 2);

            // The same client sends an ExitRoomSendBody with reason 1, and the count drops back to
            // 1.
            other.send(0x04060094, 1001, new ExitRoomSendBody(COURSE_ID, SID, CID, (byte) 1));
            waitFor("the count after the second client left", () -> counting.count == 1);
            roster.refresh();
            waitFor("the roster after the second client left", () -> list.getAdapter().getItemCount() == 1);
        } finally {
            other.close();
        }
        leave(activity);
    }

    /**
     * A members update gives the seats only the members of the controller's group (main room, 0),
     * while the online count takes the online members of every group.
     */
    @Test
    public void audioGetsItsGroupOnlyAndTheOnlineCountSpansAllGroups() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", activity::getInRoom);
        CountingStateView counting = new CountingStateView();
        activity.setStateViewController(counting);
        RecordingSeats seats = new RecordingSeats(activity);
        // Swapping the field makes the update action reach the recording seats.
        activity.videoController = seats;

        // Five members in groups 0, 1, 0, 2 and 0, with online flags on, on, off, on and on.
        List<RoomMemberEntity> members = List.of(member(2001, 0, true), member(2002, 1, true),
                member(2003, 0, false), member(2004, 2, true), member(2005, 0, true));
        // The action is invoked directly on the live room controller, with no server round trip.
        new MembersUpdateAction(new ClassRoomActivity.RosterHolder(activity), members)
                .invoke(activity.getRoomBasicCompat().getLiveRoomController());

        // Worked case: the group 0 members are 2001, 2003 and 2005, in list order; 2003 is offline
        // and is still given to the seats.
        assertEquals(List.of(2001L, 2003L, 2005L), uids(seats.given));
        // The online members across all groups are 2001, 2002, 2004 and 2005, which makes 4; the
        // offline 2003 is not counted.
        assertEquals(4, counting.count);
        leave(activity);
    }

    /** the next test enters the room again */
    private static void leave(ClassRoomActivity activity) {
        activity.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !activity.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    /**
     * Builds an entity in which only the uid, group and online state vary; the name is "m" plus
     * the uid, and every other field is fixed.
     */
    private static RoomMemberEntity member(long uid, int groupId, boolean online) {
        return new RoomMemberEntity(0, SID, COURSE_ID, CID, uid,
                (online ? OnLineState.ONLINE : OnLineState.OFFLINE).getState(), 1, groupId, 0, 0, 0, 0, 0,
                0, "", "", "m" + uid, "", 0x04000000, (byte) 4, 0, 0, 0, 0, false);
    }

    /**
     * Maps the members to their uids, in order, for the list comparison.
     */
    private static List<Long> uids(List<RoomMemberEntity> members) {
        List<Long> uids = new ArrayList<>();
        for (RoomMemberEntity m : members) {
            uids.add(m.getMemberUid());
        }
        return uids;
    }
}
