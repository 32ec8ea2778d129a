/*
 * Starts its own server, logs in as the student and enters the room, then has a raw client enter
 * as uid 3001 with an EnterRoomSend body. The room's live room controller has no teacher before
 * that entry and member 3001 as its teacher after it, while the activity's own identity stays
 * STUDENT. The server is stopped in finally, whatever the outcome.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.galsalor.control.LiveRoomController;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.RoomIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (a second client, the lesson's teacher in live.json) enters the student's room:
 * the room has the teacher with the teacher identity, and the student stays a student.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomTeacherJobTest {

    @Test
    public void aTeacherIsInTheRoomWithTheStudent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server);
            ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", room::getInRoom);
            LiveRoomController controller = room.getRoomBasicCompat().getLiveRoomController();
            // No teacher yet: only the student is in the room.
            assertNull(controller.getTeacher());

            ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
            teacher.send(0x04060090, 3001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            // The teacher is filled in from the entering client, so the test polls until it is not
            // null.
            waitFor("the teacher", () -> controller.getTeacher() != null);
            assertEquals(3001L, controller.getTeacher().getMemberUid());
            assertEquals(RoomIdentity.STUDENT, room.getRoomIdentity());
            // The raw client is closed inside try; stopping the server in finally also covers a
            // failed wait.
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
