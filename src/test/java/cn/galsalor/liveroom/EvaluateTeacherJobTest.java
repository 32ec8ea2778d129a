/*
 * Drives the after-class rating screen end to end against a local backend and classroom server.
 * signIn starts both servers and points ControlFactory at the classroom's bound access port and
 * the backend URL. It then connects, waits for check-in, logs in as the student, and waits for the
 * school controller before any screen opens, collecting every exit-room broadcast in exits. The
 * test opens EvaluateActivity three times through open, finds fragments by their class-name tags,
 * and polls with waitFor and waitForReplies while idling the main looper. stop shuts both servers
 * after the test.
 */
package cn.galsalor.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.config.DeployType;
import cn.galsalor.config.MedusaConfig;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.widget.RatingBar;
import cn.galsalor.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * After class a student rates the teacher: the student signs in to the classroom servers, the
 * evaluation screen (identity 1) loads the stored rating, the student gives 4 stars with a comment
 * and sends it; the screen closes and tells the room it is left. Opened again, the screen shows
 * what was sent. A teacher rating the students who cancels with the rating bar open only closes
 * the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EvaluateTeacherJobTest {

    /** live.json: class 2, on now (school 88001, course 66002, lesson 77002); users.json: 13800000002 */
    private static final long SID = 88001L;
    private static final long COURSE_ID = 66002L;
    private static final long LESSON_ID = 77002L;

    private ClassroomServer classroom;
    /**
     * Created fresh for each test instance; its size counts how many times a screen told the room
     * it was left, so 1 and then 2 mark the first and second exit.
     */
    private final List<Intent> exits = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // Started first because its URL is passed into the config below.
        BackendServer.start(0);
        classroom = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        Application app = RuntimeEnvironment.getApplication();
        EOContextHolder.Ext.init(app);
        // The access port is narrowed to short, so it must fit the short range for the client to
        // reach the bound port on loopback.
        ControlFactory.init(app, new MedusaConfig("3.0.8.0", new String[]{"127.0.0.1"},
                new short[]{(short) classroom.getBoundAccessPort()}, BackendServer.url(), "CPaas/3.0.8.0",
                DeployType.DEV, false, true, (byte) 0x1A, (byte) 0x03, (byte) 0x0E));
        ControlFactory.INSTANCE.connect();
        // Login runs only after check-in, since the account request needs the connection that
        // check-in confirms.
        waitFor(() -> ControlFactory.getBasicController().isCheckIn());
        ControlFactory.getAccountController().login("13800000002", (byte) 255,
                ClassRoomTestSupport.joinTicket("13800000002"), (byte) 1);
        // Screens are opened only after the school controller exists, so their requests have a
        // signed-in school context.
        waitFor(() -> ControlFactory.INSTANCE.getMSchoolController() != null);

        // Registered after sign-in, so only broadcasts from the screens opened in the test are
        // counted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exits.add(intent);
            }
        }, new IntentFilter(EvaluateActivity.ACTION_EXIT_ROOM));
    }

    @After
    public void stop() {
        classroom.stop();
        BackendServer.stop();
    }

    @Test
    public void studentRatesTheTeacherAndSeesTheRatingAgain() throws Exception {
        // Identity 1 opens the student's page that rates the teacher.
        ActivityController<EvaluateActivity> first = open((byte) 1);
        EvaluateTeacherFragment page = teacherPage(first.get());
        // nothing was sent for this lesson yet: no stars, empty comment
        waitForReplies();
        // A delta of 0 requires exactly 0 stars, so any stored rating left over would fail here.
        assertEquals(0f, page.getRatingBar().getRating(), 0f);
        assertEquals("", ((EditText) page.requireView().findViewById(R.id.et_to_teacher)).getText().toString());

        // Stars and comment are set before the send click, which reads both.
        page.getRatingBar().setStar(4f);
        EditText comment = page.requireView().findViewById(R.id.et_to_teacher);
        comment.setText("讲得很清楚");
        page.requireView().findViewById(R.id.tv_evaluate_send).performClick();

        // Both conditions are polled together because finishing and the broadcast can happen in
        // either order.
        waitFor(() -> first.get().isFinishing() && !exits.isEmpty());
        assertEquals(1, exits.size());
        // Reason 3 is the REASON extra that open puts into the intent.
        assertEquals(3, exits.get(0).getIntExtra("extra-exit-reason", -1));

        ActivityController<EvaluateActivity> second = open((byte) 1);
        EvaluateTeacherFragment again = teacherPage(second.get());
        RatingBar stars = again.getRatingBar();
        // Polled because the stored rating reaches the new page only after its load request
        // returns.
        waitFor(() -> stars.getRating() == 4f);
        assertEquals("讲得很清楚",
                ((EditText) again.requireView().findViewById(R.id.et_to_teacher)).getText().toString());

        // a teacher (identity 3) rating the students: cancel with the rating bar open only closes it
        ActivityController<EvaluateActivity> students = open((byte) 3);
        EvaluateStudentFragment list = (EvaluateStudentFragment) students.get().getSupportFragmentManager()
                .findFragmentByTag(EvaluateStudentFragment.class.getName());
        // Opens the bottom bar directly, so the first cancel finds it shown.
        list.toggleBottomBar(true);
        list.tvCancel.performClick();
        // Runs the work posted by the click, so the visibility has settled before it is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, list.rlBottom.getVisibility());
        assertFalse(students.get().isFinishing());
        // Still 1: closing the bar sent no exit broadcast.
        assertEquals(1, exits.size());
        // cancel again: the screen closes and the room is told it is left
        list.tvCancel.performClick();
        // The second exit raises the count to 2.
        waitFor(() -> students.get().isFinishing() && exits.size() == 2);
    }

    /**
     * Builds the screen for the given identity with the fixed lesson, course and school and reason
     * 3; setup drives the activity through create, start and resume, so the fragments exist on
     * return.
     */
    private ActivityController<EvaluateActivity> open(byte identity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class);
        intent.putExtra(EvaluateActivity.IDENTITY, identity);
        intent.putExtra(EvaluateActivity.LESSON_ID, LESSON_ID);
        intent.putExtra(EvaluateActivity.COURSE_ID, COURSE_ID);
        intent.putExtra(EvaluateActivity.SID, SID);
        intent.putExtra(EvaluateActivity.REASON, (byte) 3);
        return Robolectric.buildActivity(EvaluateActivity.class, intent).setup();
    }

    /**
     * Fails the test at once if the teacher page was not added under its class-name tag.
     */
    private static EvaluateTeacherFragment teacherPage(EvaluateActivity activity) {
        EvaluateTeacherFragment page = (EvaluateTeacherFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EvaluateTeacherFragment.class.getName());
        assertNotNull(page);
        return page;
    }

    /** the screen's requests are answered and their results delivered on the main thread */
    private static void waitForReplies() throws InterruptedException {
        // Both counts at zero means no OkHttp call is running or waiting; the idle afterwards
        // delivers the results those calls posted to the main thread.
        okhttp3.Dispatcher http = NetUtils.getHttpClient().dispatcher();
        waitFor(() -> http.runningCallsCount() == 0 && http.queuedCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so posted results
     * can change the condition. If the condition already holds on the first check, it returns
     * without idling. Once the deadline passes, assertTrue fails with "timed out".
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
