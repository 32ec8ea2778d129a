/*
 * Starts a fresh server, enters the room as the student and has a teacher client send a responder
 * palette that lists the student as its one participant. Once the responder bar is visible, a
 * round click is simulated, and the teacher must then receive a palette command whose source is
 * the student's login id. The server is stopped in finally, so a failed wait still shuts it down.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.blackboard.overlay.ClassToolRoundClicker;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.medusa.protocol.Header;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) starts the responder; the student's room shows it, the student
 * buzzes and the buzz (the student's responder palette) reaches the teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomResponderJobTest {

    @Test
    public void responderBuzzGoesBackToTheTeacher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            long uid = activity.getLoginId();
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            // window 100,100 to 128,128, z 3, one participant (the student), responding, 10 s to go
            byte[] name = "Amy".getBytes(StandardCharsets.UTF_8);
            // The allocated size matches exactly the bytes put: six ints (24), the uid (8), the
            // name length (4), the 3 bytes of "Amy", one flag byte, then three ints and a long (4
            // + 16). That is 60 bytes in all, so array() carries no trailing zeros.
            ByteBuffer b = ByteBuffer.allocate(24 + 8 + 4 + name.length + 1 + 4 + 16)
                    .putInt(100).putInt(100).putInt(128).putInt(128).putInt(3).putInt(1)
                    .putLong(uid).putInt(name.length).put(name).put((byte) 1)
                    .putInt(1).putInt(0).putInt(10).putLong(System.currentTimeMillis() + 10_000);
            // The palette goes out from the teacher client under index 0, and the student's room
            // receives it through the server.
            ClassToolsTestSupport.palette(teacher, "standaloneResponderToolglobalData", 0, b.array());
            ClassToolController tools = activity.getClassToolController();
            // The bar is null-checked first because it can still be null until the palette has
            // been handled.
            waitFor("the responder", () -> tools.responderBar != null && tools.responderBar.getVisibility() == View.VISIBLE);
            // The click is given a value of 1200 and goes through the same clicker the overlay
            // uses, not through a view tap.
            new ClassToolRoundClicker(tools).onClick(1200);
            // The palette read from the teacher's stream must carry the student's uid as its
            // source, which ties the buzz to this student.
            Header buzz = teacher.next(ClassToolsTestSupport.CMD_MOLE_PALETTE);
            assertEquals(uid, buzz.getSource());
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
