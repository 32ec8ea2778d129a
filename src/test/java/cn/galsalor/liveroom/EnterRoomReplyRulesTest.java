/*
 * Checks that entering a room with a class id the local classroom server does not hold ends in
 * exactly one exit broadcast with reason 6, a network-error toast and a finished screen that never
 * entered. The receiver is registered before the activity is built, so an exit sent during setup
 * is caught. The server backs the login and the enter request, and the finally block stops it even
 * when an assertion fails.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.commonview.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.classroom.ClassroomServer;

/**
 * Rules of the enter reply: a reply the server refuses (here a class it does not hold) shows the
 * network message and quits the room with reason 6, which the exit broadcast carries; the screen
 * finishes without entering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterRoomReplyRulesTest {

    @Test
    public void aRefusedEnterShowsTheMessageAndQuitsWithReasonSix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the toast helper the application context before the room can show a message, so
        // that ShadowToast can read the latest toast text.
        ToastUtils.getInstance().setContext(app, 0);
        // Filled by the receiver; -1 stands for a broadcast without the reason extra, which would
        // then fail the List.of(6) check.
        List<Integer> reasons = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server);
            // Class id 1 is not held by the server's data, so the server refuses the enter
            // request.
            Intent unknownClass = ClassRoomTestSupport.roomIntent(app).putExtra("cid", 1L);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class, unknownClass)
                    .setup().get();
            // Waits for the first broadcast only; the equality with List.of(6) right after also
            // fails if a second one arrived by then.
            waitFor("the exit broadcast", () -> reasons.size() == 1);
            assertEquals(List.of(6), reasons);
            waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(app.getString(R.string.net_work_error), ShadowToast.getTextOfLatestToast());
            waitFor("the screen finishing", activity::isFinishing);
            // The refused reply must never have marked the room as entered.
            assertFalse(activity.getInRoom());
        } finally {
            server.stop();
        }
    }

}
