/*
 * Checks which member-exit notices make the room activity quit. A receiver on the local broadcast
 * manager records the reason extra of each exit-room broadcast. The test logs in to a local
 * classroom stub server, builds the room activity and waits until it is in the room. It then feeds
 * notices straight to onMemberExit: first two that must change nothing, then the user's own, which
 * must broadcast once and finish the screen. The server is stopped in the finally block whatever
 * the outcome.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.protocol.liveroom.ExitRoomInfo;
import cn.galsalor.protocol.liveroom.ExitRoomNotify;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * The rule the member exit handling (MemberExitRunnable) rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberExitRulesTest {

    /**
     * Rule: a member's exit quits the room only when it is the current user's and its reason is not
     * 4; another member's exit, or the user's own with reason 4, leaves the room open.
     */
    @Test
    public void onlyTheCurrentUsersExitWithAReasonOtherThan4QuitsTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> reasons = new ArrayList<>();
        // Registered before the activity exists so no broadcast can be missed; -1 is recorded if a
        // broadcast lacks the reason extra.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra(ClassRoomActivity.EXTRA_EXIT_REASON, -1));
            }
        }, new IntentFilter(ClassRoomActivity.ACTION_EXIT_ROOM));
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            // The returned uid is the current user's, so notices built with it count as the user's
            // own exit.
            long uid = ClassRoomTestSupport.login(app, server);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);

            activity.onMemberExit(exitNotify(1001, (byte) 1));
            activity.onMemberExit(exitNotify(uid, (byte) 4));
            // Runs the main looper 300 ms ahead so anything the two notices posted would have run
            // before the checks that nothing happened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(reasons.isEmpty());
            assertFalse(activity.isFinishing());

            activity.onMemberExit(exitNotify(uid, (byte) 1));
            waitFor("the exit broadcast", () -> !reasons.isEmpty());
            // Exactly one broadcast arrives, and it carries 110, not the notice's reason 1.
            assertEquals(List.of(110), reasons);
            waitFor("the screen finishing", activity::isFinishing);
        } finally {
            server.stop();
        }
    }

    private static ExitRoomNotify exitNotify(long uid, byte reason) {
        ExitRoomNotify notify = new ExitRoomNotify();
        // The last argument is the exit reason the rule tests; the uid before the fixed byte 1
        // decides whose exit it is.
        notify.setExitRoomInfo(new ExitRoomInfo(COURSE_ID, SID, CID, uid, (byte) 1, reason));
        return notify;
    }

}
