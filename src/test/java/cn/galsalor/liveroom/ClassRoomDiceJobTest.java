/*
 * Checks that a dice tool sent by a second room client reaches the student's ClassRoomActivity.
 * The room is entered, a teacher client joins, and it sends a 16-byte tool record as the palette
 * item TeachingAidkitDice. The test then waits for the class tool controller to show its dice
 * layout and reads the number it parsed from the record.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import cn.galsalor.liveroom.controllers.ClassToolController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) opens the dice from the palette and throws a 5; the student's room
 * shows the dice with that number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomDiceJobTest {

    @Test
    public void diceShowsTheTeachersNumber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            // Byte order does not affect single bytes, so the leading bytes go in as written and
            // only the three ints after the two zero bytes are little-endian; 1+1+2+3×4 fills the
            // 16 bytes exactly, and array() hands over the whole record.
            ByteBuffer b = ByteBuffer.allocate(16).put((byte) 1).put((byte) 5).put(new byte[2])
                    .order(ByteOrder.LITTLE_ENDIAN).putInt(100).putInt(50).putInt(2);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitDice", 0, b.array());
            ClassToolController tools = activity.getClassToolController();
            // The null check keeps the wait from throwing while the dice layout does not exist
            // yet.
            waitFor("the dice", () -> tools.diceLayout != null && tools.diceLayout.getVisibility() == View.VISIBLE);
            // This is the 5 written as the record's second byte.
            assertEquals(5, tools.diceData.targetNumber);
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
