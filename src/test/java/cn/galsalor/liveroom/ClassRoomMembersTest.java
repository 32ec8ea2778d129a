/*
 * Starts its own server, logs in and opens the classroom. It then checks the member list, the
 * user's identity and class, and the seats, with the user's own seat inside the
 * class_in_room_video_fl container. A raw client enters as 1001 and later leaves, and each time
 * the test waits first for the member list and then for the seat map. On entry the other seat must
 * go into container2; on leaving it must be detached. The server is stopped in finally.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.blackboard.overlay.VideoController;
import app.live.view.LiveVideoView;

import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.ExitRoomSendBody;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: the classroom opens with the members the server reports; a second client entering or
 * leaving shows up in the room, each on a seat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomMembersTest {

    @Test
    public void opensWithTheReportedMembersAndFollowsASecondClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This test owns its server and stops it in finally, unlike the tests that share one
        // static server.
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            RoomBasicCompat room = activity.getRoomBasicCompat();
            // The member list is compared as an ordered list, so at first it must hold only the
            // user's uid.
            assertEquals(List.of(uid), uids(room));
            assertEquals(RoomIdentity.STUDENT, activity.getRoomIdentity());
            assertEquals(CID, room.getClassEntity().getCid());
            // the own user's seat, in the seats container
            VideoController seats = activity.videoController;
            assertEquals(Set.of(uid), seatUids(seats));
            // The seat view's direct parent must be that container view.
            assertSame(activity.findViewById(R.id.class_in_room_video_fl), seats.getStageView(uid).getParent());

            ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
            other.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the second client", () -> room.getRoomMember(1001) != null);
            // Order matters: the user comes first and the newly entered 1001 is appended after.
            assertEquals(List.of(uid, 1001L), uids(room));
            waitFor("the second client's seat", () -> seats.getStageView(1001) != null);
            assertEquals(Set.of(uid, 1001L), seatUids(seats));
            LiveVideoView seat = seats.getStageView(1001);
            // The second member's seat goes into container2, not the user's own container.
            assertSame(seats.container2, seat.getParent());

            other.send(0x04060094, 1001, new ExitRoomSendBody(COURSE_ID, SID, CID, (byte) 1));
            waitFor("the second client leaving", () -> room.getRoomMember(1001) == null);
            assertEquals(List.of(uid), uids(room));
            // The member list and the seat map update separately, so the seat is awaited on its
            // own.
            waitFor("the second client's seat going", () -> seats.getStageView(1001) == null);
            assertEquals(Set.of(uid), seatUids(seats));
            // A seat removed from the map is also detached from its container.
            assertNull(seat.getParent());
            other.close();
        } finally {
            server.stop();
        }
    }

    private static Set<Long> seatUids(VideoController seats) {
        // Copying the keys into a HashSet makes the comparison with Set.of ignore map order. It
        // also keeps the result fixed if the map changes later.
        return new HashSet<>(seats.stageViews.keySet());
    }

    private static List<Long> uids(RoomBasicCompat room) {
        List<Long> uids = new ArrayList<>();
        // The uids come out in the order the controller returns its members.
        for (RoomMemberEntity m : room.getLiveRoomController().getRoomMembers()) {
            uids.add(m.getMemberUid());
        }
        return uids;
    }
}
