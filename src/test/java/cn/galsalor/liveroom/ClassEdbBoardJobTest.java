/*
 * Drives the blackboard file screen under Robolectric, starting from an empty PATH. Each test
 * opens the screen with edit and save permission, draws a stroke through touch events, and checks
 * the board's element count. The save helper writes the board's drawing data to an .edb file
 * through a callback. The tests then clear the board and load that file back. Saving and loading
 * both finish later, so waitFor polls for their results and runs the main looper between checks,
 * letting work posted to the UI thread complete while the test waits.
 */
package cn.galsalor.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.classroom.data.EeoEdb;
import app.classroom.data.EeoEdbItemHeader;

import cn.galsalor.config.DeployType;
import cn.galsalor.config.MedusaConfig;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.drawingview.DrawingSaveEdbFile;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.entity.blackboards.DrawText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A blackboard file is edited: with edit permission the user switches to editing, draws a pen stroke
 * on the board, and the board then holds one element and offers saving. The board saved as an .edb
 * file and loaded again shows the element again, and a text item on it comes back with its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassEdbBoardJobTest {

    @Test
    public void drawnStrokeIsOfferedForSavingAndComesBackFromTheSavedFile() throws Exception {
        ClassEdbActivity activity = openBoardFile();
        EoDrawingView board = activity.findViewById(R.id.open_edb_drawing);
        // An empty PATH leaves the board with no elements, so the count of one after drawing comes
        // from the stroke alone.
        assertEquals(0, board.getDrawingViewSize());

        activity.setEditMode(true);
        stroke(board, 40, 40, 120, 90);
        // the drawn steps are flushed 200 ms later, which tells the screen there is something to save
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // One element for the whole down, move and up sequence shows that the touches were
        // gathered into a single stroke, not one element per event.
        assertEquals(1, board.getDrawingViewSize());
        assertTrue(activity.getPendingSave());

        // The drawing data held in memory is written out, and the file's length is the only check
        // made on the saved bytes before they are read back.
        File saved = save(activity, board);
        assertTrue(saved.length() > 0);

        // Clearing first means the later count of one can only come from the loaded file, not from
        // the stroke still on the board.
        board.clearDrawing();
        assertEquals(0, board.getDrawingViewSize());
        // Loading has not finished when this call returns, so the count is polled instead of
        // asserted at once.
        board.loadEdb(saved.getAbsolutePath(), "edb-1002", false);
        waitFor(() -> board.getDrawingViewSize() == 1);
        assertNotNull(board.getDrawingView().getDrawingData().getCurrentStep());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void boardWithATextItemIsSavedAndComesBackWithTheText() throws Exception {
        ClassEdbActivity activity = openBoardFile();
        EoDrawingView board = activity.findViewById(R.id.open_edb_drawing);
        activity.setEditMode(true);
        stroke(board, 40, 40, 120, 90);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // a text item besides the stroke, as a board file brings it
        EeoEdbItemHeader item = new EeoEdbItemHeader();
        item.type = 3;
        item.eeoText = new DrawText();
        item.eeoText.positionX = 0.2;
        item.eeoText.positionY = 0.3;
        item.eeoText.fontSize = 24;
        item.eeoText.textColor = Color.BLUE;
        item.eeoText.textData = "Hello";
        EeoEdb withText = new EeoEdb();
        // The header is copied into an ArrayList because List.of returns an immutable list.
        withText.headers = new ArrayList<>(List.of(item));
        // Loading this one-item data adds the text next to the stroke already drawn, so after the
        // flush the board counts two elements.
        board.loadEeoEdbData(withText);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(2, board.getDrawingViewSize());

        File saved = save(activity, board);

        board.clearDrawing();
        board.loadEdb(saved.getAbsolutePath(), "edb-1002", false);
        waitFor(() -> board.getDrawingViewSize() == 2);
        // Steps without a drawing layer are skipped by the null check, and only a layer whose text
        // is exactly "Hello" matches.
        assertTrue(board.getDrawingView().getDrawingData().getStepList().stream()
                .anyMatch(step -> step.drawingLayer != null && "Hello".equals(step.drawingLayer.text)));
    }

    /**
     * Initializes ControlFactory with a DEV config before building the screen. It then runs the
     * main looper once, so the work the screen posts while starting is done before the test
     * touches it.
     */
    private static ClassEdbActivity openBoardFile() {
        Application app = RuntimeEnvironment.getApplication();
        ControlFactory.init(app, new MedusaConfig("3.0.8.0", new String[]{"127.0.0.1"}, new short[]{10037},
                "http://127.0.0.1:18080/", "CPaas/3.0.8.0", DeployType.DEV, false, true,
                (byte) 0x1A, (byte) 0x03, (byte) 0x0E));
        Intent intent = new Intent(app, ClassEdbActivity.class);
        // With no file to load, each test begins on a blank board; ClassEdbEditRulesTest opens the
        // screen the same way but sets EDIT_EDB from its argument.
        intent.putExtra("PATH", "");
        intent.putExtra("EDB_NAME", "board.edb");
        intent.putExtra("SAVE_PERMISSION", true);
        intent.putExtra("EDIT_EDB", true);
        ClassEdbActivity activity = Robolectric.buildActivity(ClassEdbActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Writes the board as an .edb file, passing the board's width and the summed height of its
     * drawing as the size. The file arrives through a callback, so it is kept in an
     * AtomicReference and polled for up to ten seconds.
     */
    private static File save(ClassEdbActivity activity, EoDrawingView board) throws Exception {
        AtomicReference<File> saved = new AtomicReference<>();
        new DrawingSaveEdbFile(activity, board.getDrawingView().getDrawingData(), board.getWidth(),
                board.getDrawingViewSumHeight()).saveEdbFile("board.edb", file -> {
            saved.set(file);
            // The callback is a Kotlin function type and must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        waitFor(() -> saved.get() != null);
        return saved.get();
    }

    /**
     * Sends one stroke with a shared down time: a down at (x0, y0), four moves 10 ms apart at
     * quarter steps, and an up at t + 60. For 40,40 to 120,90 the moves land at (60, 52.5), (80,
     * 65), (100, 77.5) and (120, 90), so the last move already sits on the end point.
     */
    private static void stroke(EoDrawingView board, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            float f = i / 4f;
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Polls every 20 ms for at most ten seconds, running the main looper each round. When the
     * deadline passes, the assertion fails with "timed out". A condition that is already true
     * returns at once, without running the looper.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
