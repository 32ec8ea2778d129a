package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.config.DeployType;
import cn.galsalor.config.MedusaConfig;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.controllers.StateViewController;
import cn.galsalor.protocol.liveroom.RoomIdentity;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScopeKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rule: the title bar offers extending the class only to a teacher, with the skin's extension on,
 * while the school's package has not expired, from 8 to 3 minutes before the end; past that it takes
 * the offer away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtendPromptRulesTest {

    /** what the title bar tells the room */
    private static final class Room implements StateViewController.ClassRoomExtendListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showExtendPrompt(long endTime) {
            calls.add("show " + endTime);
        }

        @Override
        public void hideExtendPrompt() {
            calls.add("hide");
        }

        @Override
        public void extendClassRoomTime(long endTime) {
            calls.add("extend " + endTime);
        }
    }

    @Test
    public void onlyATeacherWithTheExtensionAndAValidPackageIsOfferedItInTheWindow() {
        Application app = RuntimeEnvironment.getApplication();
        EOContextHolder.Ext.init(app);
        ControlFactory.init(app, new MedusaConfig("3.0.8.0", new String[]{"127.0.0.1"}, new short[]{1}, "http://127.0.0.1",
                "test", DeployType.ONLINE, false, true, (byte) 0x1a, (byte) 0x3, (byte) 0xe));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long now = System.currentTimeMillis() / 1000;
        // a 60-minute lesson that ends in 5 minutes: in the window
        long start = now - 55 * 60;
        long windowEnd = (start + 3600) * 1000 - 180_000;
        assertEquals(List.of("show " + windowEnd), titleBar(activity, RoomIdentity.LECTURER, true, false, start));
        assertEquals(List.of("show " + windowEnd), titleBar(activity, RoomIdentity.ASSISTANT, true, false, start));
        assertEquals(List.of(), titleBar(activity, RoomIdentity.LECTURER, true, true, start));
        assertEquals(List.of(), titleBar(activity, RoomIdentity.STUDENT, true, false, start));
        assertEquals(List.of(), titleBar(activity, RoomIdentity.LECTURER, false, false, start));
        // ends in 10 minutes: before the window
        assertEquals(List.of(), titleBar(activity, RoomIdentity.LECTURER, true, false, now - 50 * 60));
        // ends in 2 minutes: past the window, the offer is taken away
        assertEquals(List.of("hide"), titleBar(activity, RoomIdentity.LECTURER, true, false, now - 58 * 60));
    }

    /** a title bar of a lesson that started at start (seconds), after its first tick */
    private static List<String> titleBar(Activity activity, RoomIdentity identity, boolean extendEnabled,
                                         boolean packageExpired, long start) {
        FrameLayout bar = new FrameLayout(activity);
        activity.setContentView(bar);
        StateViewController title = new StateViewController();
        title.bindView(activity, CoroutineScopeKt.MainScope(), bar, identity, 88001);
        title.extendEnabled = extendEnabled;
        title.packageExpired = packageExpired;
        Room room = new Room();
        title.extendListener = room;
        title.startCountdown((int) start, 3600);
        waitFor("the first tick", () -> title.extendStartTime != 0);
        title.refreshTimer.cancel();
        return room.calls;
    }
}
