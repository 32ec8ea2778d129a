/*
 * Drives one small-blackboard round trip against a local classroom server: the student app enters
 * the room, and a raw second client joins as the teacher and sends board-state palettes. After
 * each palette, the test waits on the controller's fields until the change takes effect. State 1
 * hands the board out for answering, state 2 with a sharing id shows that answer for review, and
 * empty data closes the board. The student's stroke is checked twice: on the local drawing view,
 * and as the message the teacher reads back. palette and board build the bytes the teacher sends.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import app.blackboard.SmallBlackBoardView;
import app.blackboard.overlay.SmallBlackboardController;

import cn.galsalor.protocol.liveroom.MoleFootPath;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.classroom.ClassroomServer;

/**
 * Job: the teacher (a second client) hands out a small blackboard to the student; it opens for
 * answering, the student writes on it (the strokes show on it), the strokes go to the teacher, and
 * when the teacher collects the boards the student's board shows the answer for review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallBlackboardJobTest {

    /**
     * Teacher id, used as the sender of every teacher message and written into the board bytes as
     * the board's teacher.
     */
    static final long TEACHER = 1001;

    @Test
    public void aHandedOutBoardIsWrittenOnAndSentBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        // The server is stopped in finally, so a failed assertion or a timed-out wait does not
        // leave it running.
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            long uid = activity.getLoginId();
            // The teacher joins only after the student activity is in the room, so its palettes
            // reach a room the app has already entered.
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.memberEnters(server, activity, TEACHER);

            SmallBlackboardController boards = activity.getSmallBlackboardController();
            // State 1 hands the board to this student; the sharing id 0 is not written, because
            // board adds it only for state 2.
            teacher.send(0x040600d4, TEACHER, palette(board(1, uid, 0)));
            // The wait needs both fields, because the view can exist before it is attached.
            waitFor("the board handed out", () -> boards.blackboardView != null && boards.attached);
            SmallBlackBoardView board = boards.blackboardView;
            assertEquals(activity.getString(R.string.small_blackboard_answering_state), board.stateText.getText().toString());
            assertEquals(View.VISIBLE, board.penIcon.getVisibility());
            assertTrue(board.penIcon.isSelected());

            // Draws one stroke from (30,30) to (120,90) with the board test's helper.
            ClassRoomBoardJobTest.stroke(board.drawingView, 30, 30, 120, 90);
            // Lets the posted drawing and sending work on the main looper run before the counts
            // are read.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(1, board.drawingView.getDrawingViewSize());
            // At least one pixel in the pen colour shows the stroke was rendered; this relies on
            // the native graphics mode set on the class.
            assertTrue(ClassRoomTestSupport.pixels(board.drawingView, board.penColor) > 0);
            // Blocks until the teacher receives a message with this command; body then holds its
            // payload.
            teacher.next(0x040600d3);
            MoleFootPath answer = MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(teacher.body));
            // The stroke's path names the student's board by appending the student's uid.
            assertEquals("WhiteBoard-TabBlackboard" + uid, answer.getFootpaths().get(0).getPath());
            assertTrue(answer.getFootpaths().get(0).getFootPrints().size() > 0);

            // the teacher collects the boards and shows this student's answer
            teacher.send(0x040600d4, TEACHER, palette(board(2, uid, uid)));
            // State 2 with sharing set to this student's uid moves the board to review.
            waitFor("the board collected", () -> board.currentState == 2);
            assertEquals(activity.getString(R.string.small_blackboard_reviewing_state), board.stateText.getText().toString());
            assertEquals(View.VISIBLE, board.recycleText.getVisibility());
            assertEquals(View.GONE, board.penIcon.getVisibility());
            // The stroke drawn while answering is still there after collection.
            assertEquals(1, board.drawingView.getDrawingViewSize());

            // the teacher closes the boards
            teacher.send(0x040600d4, TEACHER, palette(new byte[0]));
            // A palette with empty data closes the board, and the controller drops its view.
            waitFor("the board closed", () -> boards.blackboardView == null);
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /**
     * Wraps the data in one palette named for the pen board's global data, sent under the shared
     * course, session and class ids from the support class.
     */
    static MolePaletteSend palette(byte[] data) {
        return new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0,
                List.of(new Palette("standalonepbbdglobalData", 0, (short) 0, data))), (byte) 0);
    }

    /** the board's state as the teacher sends it: bounds, z, the teacher and the student, state */
    static byte[] board(int state, long student, long sharing) {
        // Uses this test's teacher id, so the bytes match the sender of the palette.
        return board(TEACHER, state, student, sharing);
    }

    /**
     * Layout: six ints, then each participant as id, name length, UTF-8 name and two flag bytes,
     * then the state, then the sharing id only when state is 2.
     */
    static byte[] board(long teacher, int state, long student, long sharing) {
        byte[] teacherName = "Teacher".getBytes(StandardCharsets.UTF_8);
        byte[] studentName = "Student".getBytes(StandardCharsets.UTF_8);
        // 256 bytes is more than enough: 24 + 2 × (8 + 4 + 7 + 2) + 4 = 70 bytes, or 78 with the
        // sharing id.
        ByteBuffer b = ByteBuffer.allocate(256);
        b.putInt(100).putInt(40).putInt(900).putInt(600).putInt(1).putInt(2);
        b.putLong(teacher).putInt(teacherName.length).put(teacherName).put((byte) 3).put((byte) 0);
        b.putLong(student).putInt(studentName.length).put(studentName).put((byte) 1).put((byte) 0);
        b.putInt(state);
        if (state == 2) {
            b.putLong(sharing);
        }
        // Only the bytes written are returned: position is the written length, and flip rewinds to
        // 0 so get copies exactly that many.
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }
}
