/*
 * Logs in once with the teacher account and enters the room as LECTURER for every test, then
 * drives the teacher's right-menu entries and the board. Raw clients entering as uid 1001 play the
 * student. They send hands-up palettes, responder palettes and foot paths, and they read the foot
 * paths that the teacher's drawing sends out. Board checks count pixels of a given colour on the
 * drawing view, and native graphics mode lets drawing actually produce those pixels. Each test
 * quits with reason 1 and waits until the controller is out, except the end-class test, which
 * leaves through onEndClassRoom.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.drawing.brush.text.TextBrush;
import app.room.dialog.PenColorPopup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.liveroom.controllers.RightMenuController;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.entity.blackboards.Drawing;
import cn.galsalor.liveroom.windows.ClassRoomToolMenuWindow;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.FootPrint;
import cn.galsalor.protocol.liveroom.MoleFootPath;
import cn.galsalor.protocol.liveroom.MoleFootPathSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteColor;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.protocol.liveroom.RoomIdentity;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.classroom.ClassroomServer;

/**
 * Job: the lesson's teacher (13900000101 in live.json) opens the teacher's entries of the right
 * menu: the tool menu from the pen (choosing text changes the pen entry to the text colour) and
 * the pen colour window; a second tap closes each. A student's raised hand shows on the teacher's
 * hand entry (raised over online students) and on the student's seat. Ending the class from the
 * settings listener closes the room on the server and leaves it. The teacher's pen line, rectangle
 * and typed text show on the board and reach the student; the student's pen line shows on it. A
 * responder ending in the very second it comes runs its ring.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassRoomTeacherMenuJobTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    /**
     * Starts the server and logs in with its host and the teacher account only on the first call;
     * later calls reuse both and only build and enter a new activity.
     */
    private static ClassRoomActivity enter() {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            ClassRoomTestSupport.login(app, server, "http://" + server.getHost(), "13900000101");
        }
        ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", room::getInRoom);
        return room;
    }

    @Test
    public void theToolMenuAndThePenColourWindowOpenAndClose() {
        ClassRoomActivity room = enter();
        // With the teacher account, the identity is LECTURER and the pen entry is visible.
        assertEquals(RoomIdentity.LECTURER, room.getRoomIdentity());
        RightMenuController menu = room.getRightMenuController();
        assertEquals(View.VISIBLE, menu.getPenIcon().getVisibility());

        menu.getPenIcon().performClick();
        // Held in a local, so the open and close checks below both poll this one window object.
        ClassRoomToolMenuWindow tools = menu.getToolMenuWindow();
        waitFor("the tool menu", tools::isShowing);
        menu.getPenIcon().performClick();
        waitFor("the tool menu closing", () -> !tools.isShowing());

        menu.getPenColorView().performClick();
        // The pen colour entry opens the board window with penMode set.
        waitFor("the pen colour window", () -> room.getClassBoardWindow().isShowing());
        assertTrue(room.getClassBoardWindow().penMode);
        menu.getPenColorView().performClick();
        waitFor("the pen colour window closing", () -> !room.getClassBoardWindow().isShowing());

        // text from the tool menu: the text colour entry takes the pen colour's place
        menu.getPenIcon().performClick();
        // The same tool menu opens a second time from the pen entry.
        waitFor("the tool menu again", tools::isShowing);
        tools.textRb.performClick();
        waitFor("the tool menu closing on a choice", () -> !tools.isShowing());
        // Choosing text closes the menu and sets the drawing type to TEXT.
        assertSame(ClassRoomToolMenuWindow.ClassRoomToolMenuDrawingType.TEXT, menu.getDrawingType());
        assertEquals(View.VISIBLE, menu.getDrawingTextColorText().getVisibility());
        assertEquals(View.GONE, menu.getPenColorView().getVisibility());
        menu.getDrawingTextColorText().performClick();
        waitFor("the text colour window", () -> room.getClassBoardWindow().isShowing());
        // When opened from the text colour entry, the same board window has penMode false.
        assertFalse(room.getClassBoardWindow().penMode);
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void aStudentsRaisedHandShowsOnTheHandEntryAndTheSeat() throws Exception {
        ClassRoomActivity room = enter();
        RightMenuController menu = room.getRightMenuController();
        ClassRoomTestSupport.RawRoomClient student = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            student.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            // Waits for the student's seat, since the raised hand is checked on it.
            waitFor("the student's seat", () -> room.videoController.getStageView(1001) != null);
            student.send(0x040600D4, 1001, hand(true));
            waitFor("the raised hand", () -> menu.getHandUpPopup() != null && menu.getHandUpPopup().isShowing());
            // The popup shows raised over online students: one raised out of one online student,
            // and the trailing space is part of the text.
            assertEquals("1 / 1 ", menu.getHandUpPopup().textView.getText().toString());
            assertTrue(room.videoController.getStageView(1001).handUpActive);
            student.send(0x040600D4, 1001, hand(false));
            // Lowering the hand removes the popup entirely, so it becomes null rather than hidden.
            waitFor("the hand down", () -> menu.getHandUpPopup() == null);
            assertFalse(room.videoController.getStageView(1001).handUpActive);
        } finally {
            student.close();
        }
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void penLineShapeAndTypedTextShowOnTheBoardAndReachTheStudent() throws Exception {
        ClassRoomActivity room = enter();
        ClassRoomTestSupport.RawRoomClient student = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            student.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the student", () -> room.getRoomBasicCompat().getRoomMember(1001) != null);
            EoDrawingView board = room.getBlackBoardController().drawingView;
            PenColorPopup pens = room.getClassBoardWindow();
            // Selects colour index 9 and reads the same colour from the shared pen state, so its
            // pixels can be counted.
            pens.selectColor(9);
            int colour = PenColorPopup.penState.colorList.get(9);

            ClassRoomBoardJobTest.stroke(board, 40, 40, 160, 120);
            // Idling 300 ms lets the stroke draw and its foot path go out.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            int pen = ClassRoomTestSupport.pixels(board, colour);
            assertTrue(pen > 0);
            // The foot paths the student received are kept, to be sent back later as the student's
            // own line.
            List<FootPath> penLine = footpaths(student);
            // Shape type 0 marks a free pen line.
            assertEquals(0, ClassRoomBoardJobTest.startOf(penLine.get(0).getFootPrints()).getShapeType());

            pens.shapeGroup.check(R.id.cm_pen_shape_rect_rb);
            ClassRoomBoardJobTest.stroke(board, 200, 40, 300, 120);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            int shape = ClassRoomTestSupport.pixels(board, colour);
            // The rectangle adds pixels of the same colour, so the count must now exceed the
            // line's count alone.
            assertTrue(shape > pen);
            // Shape type 1 marks the rectangle.
            assertEquals(1, ClassRoomBoardJobTest.startOf(footpaths(student).get(0).getFootPrints()).getShapeType());

            // text from the tool menu: a tap places it, the keyboard types into it
            room.getRightMenuController().getPenIcon().performClick();
            // Choosing text from the tool menu makes the next tap on the board place a text box.
            room.getRightMenuController().getToolMenuWindow().textRb.performClick();
            ClassRoomBoardJobTest.stroke(board, 60, 160, 60, 160);
            // the board is laid out while the keyboard comes up; the text's start goes out meanwhile
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // A stroke from a point to the same point is a tap; shape type 3 marks text, and its
            // start goes out before anything is typed.
            assertEquals(3, ClassRoomBoardJobTest.startOf(footpaths(student).get(0).getFootPrints()).getShapeType());
            // The text brush's colour, read for the pixel count of the typed text.
            int textColour = ((TextBrush) board.getDrawingView().getBrush()).color;
            // The text is committed through the focused view's input connection, as a keyboard
            // would commit it.
            board.findFocus().onCreateInputConnection(new EditorInfo()).commitText("Hello", 1);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // There are now three drawings: the line, the rectangle and the text.
            assertEquals(3, board.getDrawingViewSize());
            assertTrue(ClassRoomTestSupport.pixels(board, textColour) > 0);
            List<FootPrint> text = footpaths(student).get(0).getFootPrints();
            Drawing typed = new Drawing();
            // The last foot print carries the encoded drawing; decoding it gives shape type 3 and
            // the typed text.
            typed.decode(text.get(text.size() - 1).getData());
            assertEquals(3, typed.shapeType);
            assertEquals("Hello", typed.text);

            // the student's pen line on a cleared board
            board.clearDrawing();
            // The board was just cleared, so colour pixels counted next can only come from this
            // line, which is the captured pen line sent back as the student's foot path.
            student.send(0x040600d3, 1001, new MoleFootPathSend(new MoleFootPath(COURSE_ID, SID, CID, (byte) 0, penLine), (byte) 0));
            waitFor("the student's pen line", () -> ClassRoomTestSupport.pixels(board, colour) > 0);
        } finally {
            student.close();
        }
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void aResponderEndingThisSecondRunsItsRing() throws Exception {
        ClassRoomActivity room = enter();
        ClassRoomTestSupport.RawRoomClient student = new ClassRoomTestSupport.RawRoomClient(server);
        try {
            student.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the student", () -> room.getRoomBasicCompat().getRoomMember(1001) != null);
            // early in a network second, so that the palette comes within the same second
            while (NetworkTime.getInstance().getCurrentNetworkTime() % 1000 > 200) {
                // Polls in 5 ms steps until the network time is within the first 200 ms of a
                // second, which leaves at least 800 ms for the palette to arrive in that same
                // second.
                Thread.sleep(5);
            }
            // window 100,100 to 128,128, z 3, no participants, responding, ending this second
            byte[] data = ByteBuffer.allocate(24 + 4 + 16).putInt(100).putInt(100).putInt(128).putInt(128)
                    .putInt(3).putInt(0).putInt(1).putInt(0).putInt(10)
                    .putLong(NetworkTime.getInstance().getIntCurrentNetworkTime()).array();
            // The 44-byte body is six ints (24), three ints (12) and the current network time as a
            // long (8). With a participant count of 0, no uid, name or flag entries follow, unlike
            // the 60-byte single-participant buffer.
            student.send(0x040600D4, 1001, new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0, List.of(
                    new Palette("standaloneResponderToolglobalData", 0, (short) 0, data))), (byte) 0));
            ClassToolController tools = room.getClassToolController();
            // The ring is running once the bar's sweep angle is above 0, even though the responder
            // ends within the second it arrives.
            waitFor("the ring running", () -> tools.responderBar != null && tools.responderBar.getSweepAngle() > 0);
        } finally {
            student.close();
        }
        room.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !room.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    private static List<FootPath> footpaths(ClassRoomTestSupport.RawRoomClient student) throws Exception {
        // Waits for the next foot-path command on the student's stream, then decodes its body into
        // foot paths.
        student.next(0x040600d3);
        return MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(student.body)).getFootpaths();
    }

    /** the student's hands-up palette, as its room sends it */
    private static MolePaletteSend hand(boolean up) {
        // A single palette under MOLE_HANDS_UP for uid 1001 with one data byte: 1 for up and 0 for
        // down, the same flag the room's own hand button sends.
        return new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0, List.of(
                new Palette(MolePaletteColor.MOLE_HANDS_UP, 1001, (short) 0, new byte[]{(byte) (up ? 1 : 0)}))), (byte) 0);
    }

    @Test
    public void endingTheClassClosesTheRoomAndLeavesIt() {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> reasons = new CopyOnWriteArrayList<>();
        // The receiver is registered before entering, so the exit broadcast is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        ClassRoomActivity room = enter();
        // Ending the class goes straight through the settings listener rather than through a tap.
        room.getSettingListener().onEndClassRoom();
        waitFor("the exit broadcast", () -> reasons.size() == 1);
        // The reason is 1, the same as for the exit button.
        assertEquals(List.of(1), reasons);
        // Once the broadcast has been seen, the controller is already out of the room.
        assertFalse(room.getRoomBasicCompat().getLiveRoomController().isInRoom());
        waitFor("the screen finishing", room::isFinishing);
    }
}
