package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.galsalor.protocol.liveroom.EnterRoomSend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: leaving the room (and the SDK's close, which reaches the room as /room/classroom with the
 * action opt-out-room) ends it: the server tells the other members, the exit broadcast goes out
 * and the screen finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomQuitTest {

    @Test
    public void leavingAndTheSdkCloseEndTheRoomAndBroadcastTheExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> reasons = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reasons.add(intent.getIntExtra("extra-exit-reason", -1));
            }
        }, new IntentFilter("classin-sdk-action-exit-room"));
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server);
            ClassRoomTestSupport.RawRoomClient other = new ClassRoomTestSupport.RawRoomClient(server);
            other.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            other.next(0x04060090);

            // the user leaves (the "don't save" button of the leave dialog)
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            other.next(0x04060092);
            activity.new ToggleClickListener().onClick(null);
            waitFor("the exit broadcast", () -> reasons.size() == 1);
            assertEquals(List.of(1), reasons);
            assertEquals(uid, other.next(0x04060095).getSource());
            waitFor("the screen finishing", activity::isFinishing);

            // the SDK closes the room
            ActivityController<ClassRoomActivity> second = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup();
            waitFor("entering again", () -> second.get().getInRoom());
            other.next(0x04060092);
            second.newIntent(new Intent(app, ClassRoomActivity.class).setAction("opt-out-room"));
            waitFor("the second exit broadcast", () -> reasons.size() == 2);
            assertEquals(uid, other.next(0x04060095).getSource());
            assertFalse(second.get().getRoomBasicCompat().getLiveRoomController().isInRoom());
            waitFor("the screen finishing again", () -> second.get().isFinishing());
            other.close();
        } finally {
            server.stop();
        }
    }
}
