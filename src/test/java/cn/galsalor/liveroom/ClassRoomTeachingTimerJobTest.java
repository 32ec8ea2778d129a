package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) starts the teaching timer 65 seconds ago; the student's room shows
 * the timer counting on from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomTeachingTimerJobTest {

    @Test
    public void teachingTimerRunsFromTheTeachersStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            long now = System.currentTimeMillis() / 1000;
            // position 100,50, z 2, start time, status 1 (running), current time 0, paused 0
            ByteBuffer b = ClassToolsTestSupport.tool(36).putInt(100).putInt(50).putInt(2).putLong(now - 65)
                    .putInt(1).putInt(0).putInt(0);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitTimer2", 0, b.array());
            waitFor("the timer window", () -> activity.getTeachingTimeController().getViewAttached());
            waitFor("the timer counting", () -> activity.getTeachingTimeController().ensureTimeView().getCurrentTime() >= 65);
            assertTrue(activity.getTeachingTimeController().ensureTimeView().getCurrentTime() < 80);
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
