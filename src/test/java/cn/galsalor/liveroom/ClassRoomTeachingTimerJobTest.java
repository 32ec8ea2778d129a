package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.galsalor.protocol.liveroom.MolePaletteReceived;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) starts the teaching timer 65 seconds ago; the student's room shows
 * the timer counting on from there. Reset sends the room the reset status.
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

            // reset: the room is sent status 0 (reset), which follows head, position and start time
            activity.getTeachingTimeController().onTeachingTimeReset();
            MolePaletteReceived mole = new MolePaletteReceived();
            do {
                teacher.next(ClassToolsTestSupport.CMD_MOLE_PALETTE);
                mole.decode(ByteBuffer.wrap(teacher.body));
            } while (!mole.mole.getPalettes().get(0).getColor().equals("TeachingAidkitTimer2"));
            assertEquals(0, ByteBuffer.wrap(mole.mole.getPalettes().get(0).getData())
                    .order(ByteOrder.LITTLE_ENDIAN).getInt(24));
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
