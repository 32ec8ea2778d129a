/*
 * Checks the text small blackboard end to end against a local classroom server, with a raw client
 * acting as the teacher. Three palettes must arrive in order, each waited on before the next is
 * sent. Global data in state 0 prepares the presenter, the question palette fills the board's
 * question, and state 1 attaches the board. The test then calls the editor page's JavaScript
 * interface as the page would and decodes the palette the teacher receives. Empty global data
 * detaches the board and clears the presenter's reference.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import app.blackboard.overlay.SmallBlackBoardPresenter;

import cn.galsalor.liveroom.drawingview.EoTextSmallBlackBoardRl;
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
import org.robolectric.shadows.ShadowLooper;

import stubs.classroom.ClassroomServer;

/**
 * Job: the teacher (a second client) prepares and hands out a text small blackboard with a
 * question; the student's room shows the board with the question, the student's editor sends its
 * content as the per-user palette, the teacher receives it; closing removes the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSmallBlackboardJobTest {

    /**
     * Also passed into SmallBlackboardJobTest.board, so the board bytes name this teacher and not
     * that test's default.
     */
    static final long TEACHER = 3001;

    @Test
    public void aHandedOutTextBoardShowsTheQuestionAndSendsTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            long uid = activity.getLoginId();
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.memberEnters(server, activity, TEACHER);

            SmallBlackBoardPresenter boards = activity.getSmallBlackBoardPresenter();
            // State 0 only prepares the board; it is not attached until state 1 arrives.
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbtglobalData", SmallBlackboardJobTest.board(TEACHER, 0, uid, 0)));
            waitFor("the board prepared", () -> boards.isPrepared);
            // Sent after the prepare wait, so the question reaches a prepared board.
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbtquestion", question("print the sum of 1 and 2", "Python")));
            waitFor("the question", () -> boards.blackBoard.textSmallQuestion != null);
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbtglobalData", SmallBlackboardJobTest.board(TEACHER, 1, uid, 0)));
            waitFor("the board handed out", () -> boards.boardAttached);

            EoTextSmallBlackBoardRl board = boards.blackBoard;
            // The handed-out board is placed inside the room's small-board container.
            assertSame(activity.findViewById(R.id.class_in_room_small_board_fl), board.getParent());
            assertEquals(activity.getString(R.string.small_blackboard_answering_state), board.stateText.getText().toString());
            assertEquals("print the sum of 1 and 2", board.textSmallQuestion.text);
            assertEquals("Python", board.languageText.getText().toString());
            // The board shows the student's own content, keyed by the student's uid.
            assertEquals(uid, board.currentShowUser);
            // Content is a map from user id to that user's entry; the student's entry holds the
            // editor web view.
            View editor = board.getContent().get(uid).webView;
            assertEquals(View.VISIBLE, editor.getVisibility());

            // the editor page hands the student's text to the app, which sends it to the teacher
            EoTextSmallBlackBoardRl.CodeEditorBridge bridge = (EoTextSmallBlackBoardRl.CodeEditorBridge)
                    shadowOf(board.getContent().get(uid).webView).getJavascriptInterface("classInApp");
            // Calls the interface the editor page registered as "classInApp", just as page script
            // would.
            bridge.sendPalette("{\"text\":\"print(1 + 2)\"}", false);
            // Lets the posted send run on the main looper before the teacher reads.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The answer arrives under the same command the teacher sends palettes on.
            teacher.next(0x040600d4);
            Palette answer = MolePalette.Companion.fromBuffer(ByteBuffer.wrap(teacher.body)).getPalettes().get(0);
            // The per-user palette is named "standalonepbbt" plus the uid; getColor reads back the
            // name field that palette() fills.
            assertEquals("standalonepbbt" + uid, answer.getColor());
            assertEquals("{\"text\":\"print(1 + 2)\"}", new String(answer.getData(), StandardCharsets.UTF_8));

            // the teacher closes the board
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbtglobalData", new byte[0]));
            // The local board reference is kept, so the test can check it was detached after the
            // presenter dropped it.
            waitFor("the board closed", () -> boards.blackBoard == null);
            assertEquals(null, board.getParent());
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /**
     * Same as the pen board's palette builder, but with the palette name chosen by the caller.
     */
    static MolePaletteSend palette(String name, byte[] data) {
        return new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0,
                List.of(new Palette(name, 0, (short) 0, data))), (byte) 0);
    }

    /** the question as the teacher sends it: text, then language, each after its length */
    static byte[] question(String text, String language) {
        // For the question used above, the size is 8 + 24 + 6 = 38 bytes, so array() returns a
        // backing array that is exactly full.
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        byte[] l = language.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(8 + t.length + l.length).putInt(t.length).put(t).putInt(l.length).put(l).array();
    }
}
