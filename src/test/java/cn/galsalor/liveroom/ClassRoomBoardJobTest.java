/*
 * Checks the board's drawing permission end to end, with a classroom activity under Robolectric, a
 * local ClassroomServer, and a raw second client that sends as TEACHER. The test logs in, builds
 * the activity and lets the teacher client enter. After that it repeats three steps: dispatch a
 * synthetic stroke through stroke, idle the main looper so posted drawing work runs, and compare
 * getDrawingViewSize. authorize sends the teacher's AUTHBOARD setting or cancel, and startOf
 * decodes the start of a stroke out of a received footpath so its shape and colour can be checked.
 * Each teacher.next reads the next footpath message in arrival order, so the steps must stay in
 * this order.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import app.draw.StartDraw;
import app.room.dialog.PenColorPopup;

import cn.galsalor.liveroom.controllers.RightMenuController;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.FootPrint;
import cn.galsalor.protocol.liveroom.MemberSettingsType;
import cn.galsalor.protocol.liveroom.MoleFootPath;
import cn.galsalor.protocol.liveroom.MoleFootPathSend;
import cn.galsalor.protocol.liveroom.OperationType;
import cn.galsalor.protocol.liveroom.UpdateMemberSettingsSend;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.classroom.ClassroomServer;

/**
 * Job: before the teacher authorizes the board, opening the right menu's entries leaves it closed
 * and the student's strokes are not drawn; once authorized (member settings, from the teacher's
 * client) she draws with the pen the room gives her and with a colour and a shape chosen in the pen
 * window; the strokes reach the teacher as footpaths of the board, the teacher's strokes draw on
 * this board, and the teacher's cancel closes the board again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomBoardJobTest {

    /** the lesson's teacher in live.json */
    static final long TEACHER = 3001;

    /**
     * The expected sizes count strokes since the last clear: 0 before authorization, 1 and then 2
     * after it, 1 after clearDrawing plus the teacher's rectangle, then unchanged after the
     * cancel.
     */
    @Test
    public void strokesGoToTheOtherMemberAndTheOtherMembersStrokesDrawHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server is stopped in the finally block whatever the test's outcome, including a
        // failed assertion.
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            // waitFor polls until getInRoom is true; none of the later steps can be taken before
            // the activity is in the room.
            waitFor("entering the room", activity::getInRoom);
            ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
            teacher.send(0x04060090, TEACHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            // Waiting until the room lists TEACHER means the permission messages below come from a
            // member the room already has.
            waitFor("the teacher", () -> activity.getRoomBasicCompat().getRoomMember(TEACHER) != null);
            EoDrawingView board = activity.getBlackBoardController().drawingView;
            RightMenuController menu = activity.getRightMenuController();
            // Each entry is clicked twice, opening and then closing it, so the stroke below runs
            // with the menu back at rest, and the board must still refuse it.
            for (CheckBox entry : List.of(menu.getSettingCheckBox(), menu.getRoosterCheckBox(), menu.getChatCheckBox())) {
                entry.performClick();
                entry.performClick();
            }
            stroke(board, 40, 40, 160, 120);
            // Idling 300 ms lets posted drawing work run before the count is read.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(0, board.getDrawingViewSize());

            // the board permission the teacher gives
            authorize(teacher, uid, OperationType.SETTING);
            // The flag flips only once the activity has handled the member-settings message, so
            // the stroke below runs after the grant is in effect.
            waitFor("the board authorization", () -> activity.currentUserDoYouHavePermission);
            stroke(board, 40, 40, 160, 120);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(1, board.getDrawingViewSize());
            // the first footpath the teacher gets is this wave line: nothing went out before
            teacher.next(0x040600d3);
            // Shape type 0 is the pen shape the room gives before anything is picked in the pen
            // window.
            assertEquals(0, startOf(MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(teacher.body))
                    .getFootpaths().get(0).getFootPrints()).getShapeType());

            PenColorPopup pens = activity.getClassBoardWindow();
            // Colour index 3 and the rectangle radio button are picked. The expected colour is
            // read from penState.colorList at that same index, so no colour value is written into
            // the test.
            pens.selectColor(3);
            pens.shapeGroup.check(R.id.cm_pen_shape_rect_rb);
            int colour = PenColorPopup.penState.colorList.get(3);
            stroke(board, 40, 40, 160, 120);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(2, board.getDrawingViewSize());

            // This second footpath message belongs to the rectangle stroke, since exactly one
            // stroke has been drawn since the first was read.
            teacher.next(0x040600d3);
            MoleFootPath sent = MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(teacher.body));
            assertEquals(CID, sent.getCid());
            List<FootPath> paths = sent.getFootpaths();
            assertEquals("bb", paths.get(0).getPath());
            StartDraw start = startOf(paths.get(0).getFootPrints());
            // Shape type 1 follows from checking the rectangle radio button before this stroke.
            assertEquals(1, start.getShapeType());
            assertEquals(colour, start.getDrawRect().lineColor);

            // the teacher's strokes (the same rectangle) on a cleared board
            board.clearDrawing();
            assertEquals(0, board.getDrawingViewSize());
            // The paths captured from the student's own stroke are sent back as the teacher's, so
            // the board must decode and draw that same rectangle.
            teacher.send(0x040600d3, TEACHER, new MoleFootPathSend(new MoleFootPath(COURSE_ID, SID, CID, (byte) 0, paths), (byte) 0));
            waitFor("the teacher's rectangle", () -> board.getDrawingViewSize() == 1);
            assertTrue(board.isModified());

            authorize(teacher, uid, OperationType.CANCEL);
            waitFor("the cancel", () -> !activity.currentUserDoYouHavePermission);
            // The count is taken after the cancel, so the assertion below holds however many
            // strokes the board still shows.
            int drawn = board.getDrawingViewSize();
            stroke(board, 40, 40, 160, 120);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(drawn, board.getDrawingViewSize());
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /**
     * Uses the same command code that ClassRoomChatBanTest names CMD_MEMBER_SETTINGS, with
     * AUTHBOARD's value as the setting; SETTING grants the board and CANCEL takes it back.
     */
    private static void authorize(ClassRoomTestSupport.RawRoomClient teacher, long uid, OperationType op) throws Exception {
        teacher.send(0x04050024, TEACHER, new UpdateMemberSettingsSend(COURSE_ID, SID, CID, uid, MemberSettingsType.AUTHBOARD.getValue(), op));
    }

    /**
     * Scans the footprints in order and decodes the first one whose command id is 0 into a
     * StartDraw; for prints with ids [2, 0, 0] it returns the second. A footpath without one fails
     * with an AssertionError that gives the print count.
     */
    static StartDraw startOf(List<FootPrint> prints) {
        for (FootPrint print : prints) {
            if (print.getCommandId() == 0) {
                StartDraw start = new StartDraw();
                start.decode(print.getData());
                return start;
            }
        }
        throw new AssertionError("no start of a stroke in " + prints.size() + " prints");
    }

    /**
     * Synthesises one touch sequence of six events: down, four evenly spaced moves, then up. From
     * (40,40) to (160,120) the moves land at (70,60), (100,80), (130,100) and (160,120), at times
     * t+10 to t+40, and the up comes at t+60. All events share the down time t.
     */
    static void stroke(EoDrawingView board, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            float f = i / 4f;
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
