/*
 * Checks the back key and edit mode of the blackboard file screen under Robolectric. The SDK is
 * initialized before each test, and the screen is opened on a blank board. Edit mode is read off
 * the visibility of the tool bar. Whether back asked first is read off a new dialog that is
 * showing, and whether it closed the screen is read off isFinishing.
 */
package cn.galsalor.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.galsalor.config.DeployType;
import cn.galsalor.config.MedusaConfig;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.drawingview.EoDrawingView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The edit rules of the blackboard file screen: editing needs the edit permission; in edit mode
 * back first leaves edit mode, or asks before dropping a change that may be saved; only back
 * outside edit mode closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassEdbEditRulesTest {

    /**
     * Runs before each test, ahead of open, with the same DEV config that ClassEdbBoardJobTest
     * passes to ControlFactory.
     */
    @Before
    public void sdk() {
        ControlFactory.init(RuntimeEnvironment.getApplication(), new MedusaConfig("3.0.8.0",
                new String[]{"127.0.0.1"}, new short[]{10037}, "http://127.0.0.1:18080/", "CPaas/3.0.8.0",
                DeployType.DEV, false, true, (byte) 0x1A, (byte) 0x03, (byte) 0x0E));
    }

    @Test
    public void editingNeedsThePermission() {
        // Without EDIT_EDB, asking for edit mode leaves the tool bar hidden, and a single back
        // closes the screen.
        ClassEdbActivity activity = open(false);
        activity.setEditMode(true);
        assertEquals(View.GONE, activity.findViewById(R.id.cm_open_edb_tool_ll).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesEditModeFirstAndAsksBeforeDroppingAChange() {
        ClassEdbActivity activity = open(true);
        View tools = activity.findViewById(R.id.cm_open_edb_tool_ll);

        // nothing drawn: back only leaves edit mode, the next back closes the screen
        activity.setEditMode(true);
        assertEquals(View.VISIBLE, tools.getVisibility());
        activity.onBackPressed();
        // With no change to keep, back only turns edit mode off and hides the tools; the screen
        // stays open.
        assertEquals(View.GONE, tools.getVisibility());
        assertFalse(activity.isFinishing());

        // a drawn stroke may be saved: back asks first and stays in edit mode
        activity.setEditMode(true);
        EoDrawingView board = activity.findViewById(R.id.open_edb_drawing);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 90, 70, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 90, 0));
        // Running the looper 300 ms passes the 200 ms after which ClassEdbBoardJobTest sees a
        // stroke flushed and offered for saving.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The latest dialog is recorded before back, so the check below accepts only a dialog that
        // this back opened, not one left from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertTrue(ask != before && ask.isShowing());
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertFalse(activity.isFinishing());

        // Leaving edit mode directly skips the question, so the next back closes the screen even
        // though the stroke was never saved.
        activity.setEditMode(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the screen with an empty PATH and save permission, with canEdit setting EDIT_EDB. The
     * looper runs once so the work posted while starting is done.
     */
    private static ClassEdbActivity open(boolean canEdit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassEdbActivity.class);
        intent.putExtra("PATH", "");
        intent.putExtra("EDB_NAME", "board.edb");
        intent.putExtra("SAVE_PERMISSION", true);
        intent.putExtra("EDIT_EDB", canEdit);
        ClassEdbActivity activity = Robolectric.buildActivity(ClassEdbActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
