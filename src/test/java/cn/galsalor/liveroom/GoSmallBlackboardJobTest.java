/*
 * Runs a Go game on the small blackboard through the student's room. The student enters through
 * ClassToolsTestSupport, and a raw second client joins as the teacher and sends palette messages
 * built by game and question. The test finds the board in the small-board container and checks
 * that it follows the student and loaded the Go page for road 9. It then calls the page's
 * JavaScript bridge and reads the footpath the teacher receives. A footpath sent back under the
 * same path reaches the page's cache, and an empty globalData payload removes the board.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static cn.galsalor.liveroom.TextSmallBlackboardJobTest.palette;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import cn.galsalor.liveroom.widget.EoGameSmallBlackBoardRl;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.MoleFootPath;
import cn.galsalor.protocol.liveroom.MoleFootPathSend;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.classroom.ClassroomServer;

/**
 * Job: the teacher (a second client) starts a Go game with the student among the players and
 * sends the question; the student's room shows the board with the student's page, the student's
 * move goes to the teacher as the "fstandalonepbbs"+uid footpath, the teacher's state reaches the
 * student's board, and an empty state removes the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoSmallBlackboardJobTest {

    /**
     * The raw client's uid, also written as the first player in every game payload.
     */
    static final long TEACHER = 3001;

    @Test
    public void aGoGameShowsOnTheStudentsRoomAndSendsTheMove() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            long uid = activity.getLoginId();
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.memberEnters(server, activity, TEACHER);

            ViewGroup container = activity.findViewById(R.id.class_in_room_small_board_fl);
            // Sent in this order: a state-0 game, the question for road 9, then a state-1 game;
            // the board is checked only after all three.
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbsglobalData", game(0, uid)));
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbsquestion", question(9)));
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbsglobalData", game(1, uid)));
            EoGameSmallBlackBoardRl[] shown = new EoGameSmallBlackBoardRl[1];
            // Rescans the container on every poll and keeps the last board found, since the board
            // is added asynchronously.
            waitFor("the Go board", () -> {
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i) instanceof EoGameSmallBlackBoardRl) {
                        shown[0] = (EoGameSmallBlackBoardRl) container.getChildAt(i);
                    }
                }
                return shown[0] != null;
            });
            EoGameSmallBlackBoardRl board = shown[0];
            // The shown page belongs to the student's own uid, which game lists as the second
            // player.
            assertEquals(uid, board.currentShowUser);
            assertFalse(board.touchEnabled);
            View page = board.pageMap.get(uid).webView;
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(activity.getString(R.string.small_blackboard_answering_state), board.stateText.getText().toString());
            // Compared from "client/" onward, so the location prefix before it does not matter.
            String url = shadowOf(board.pageMap.get(uid).webView).getLastLoadedUrl();
            assertEquals("client/widget/go/index.html?road=9", url.substring(url.indexOf("client/")));

            // the page reports the student's move, the app sends it as the student's footpath
            EoGameSmallBlackBoardRl.GameBridge bridge = (EoGameSmallBlackBoardRl.GameBridge)
                    shadowOf(board.pageMap.get(uid).webView).getJavascriptInterface("classInApp");
            String move = "{\"size\":9,\"stones\":[[2,3,1]]}";
            bridge.sendFootpath(move, false);
            // The main looper clock is advanced twice by 100 ms so that work posted with a delay
            // runs and the footpath goes out before the teacher reads.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            teacher.next(0x040600d3);
            // teacher.body holds the message just read by next; only the first footpath is
            // checked.
            FootPath sent = MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(teacher.body)).getFootpaths().get(0);
            assertEquals("fstandalonepbbs" + uid, sent.getPath());
            // The sent data is the page's text with a trailing NUL byte.
            assertEquals(move + "\0", new String(sent.getFootPrints().get(0).getData(), StandardCharsets.UTF_8));

            // the teacher's answer on the student's board reaches the student's page
            String reply = "{\"size\":9,\"stones\":[[2,3,1],[4,4,2]]}";
            // NUL-terminated like the student's move, matching the layout the room sends.
            byte[] data = (reply + "\0").getBytes(StandardCharsets.UTF_8);
            teacher.send(0x040600d3, TEACHER, new MoleFootPathSend(new MoleFootPath(COURSE_ID, SID, CID, (byte) 0,
                    FootPath.Companion.create((byte) 0, "fstandalonepbbs" + uid, (short) 0, data)), (byte) 0));
            // Succeeds once the page's cache holds the teacher's text, showing the footpath
            // reached the student's page.
            waitFor("the teacher's move", () -> board.pageMap.get(uid).cache.contains(reply));

            // the teacher ends the game
            teacher.send(0x040600d4, TEACHER, palette("standalonepbbsglobalData", new byte[0]));
            // A null parent means the board was taken out of the container; its page entry must be
            // gone too.
            waitFor("the board removed", () -> board.getParent() == null);
            assertNull(board.pageMap.get(uid));
            // Closed inside the try so the client disconnects before the server stops.
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /** the question: road count, teach flag, no texts */
    static byte[] question(int road) {
        // Six bytes: the road byte, a zero flag byte and a zero int for the text count;
        // question(9) gives 09 00 00 00 00 00.
        return ByteBuffer.allocate(6).put((byte) road).put((byte) 0).putInt(0).array();
    }

    /** the game state as the teacher sends it: rectangle, z, players (teacher, student), state */
    static byte[] game(int state, long student) {
        // Layout: six ints for rectangle, z and player count, then for each player a long uid, an
        // int name length, the name bytes and two bytes, then an int state, plus two bytes when
        // the state is 0. With 7-byte names that is 24 + 2 × 21 + 4 = 70 bytes, or 72 for state 0.
        byte[] teacherName = "Teacher".getBytes(StandardCharsets.UTF_8);
        byte[] studentName = "Student".getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(256);
        b.putInt(100).putInt(40).putInt(900).putInt(600).putInt(1).putInt(2);
        b.putLong(TEACHER).putInt(teacherName.length).put(teacherName).put((byte) 3).put((byte) 0);
        b.putLong(student).putInt(studentName.length).put(studentName).put((byte) 1).put((byte) 0);
        b.putInt(state);
        if (state == 0) {
            b.put((byte) 9).put((byte) 1);
        }
        // Copies only the written bytes out of the 256-byte buffer; flip sets the limit to the
        // position, so get fills exactly out.length.
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }
}
