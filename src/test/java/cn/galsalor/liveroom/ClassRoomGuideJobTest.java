package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import cn.galsalor.common.wrapper.EOPref;

import org.robolectric.Robolectric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: on a first entry the room shows the guide (the tool menu's icons the student has); a tap
 * dismisses it, and the room left and entered again shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomGuideJobTest {

    @Test
    public void guideShowsOnAFirstEntryOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity first = ClassToolsTestSupport.enterRoom(app, server);
            assertEquals(View.VISIBLE, first.getGuideFrameLayout().getVisibility());
            // a student: no save or share icon; camera and cloud disk
            assertEquals(View.GONE, first.getMenuSaveIV().getVisibility());
            assertEquals(View.GONE, first.getMenuShareIV().getVisibility());
            assertEquals(View.VISIBLE, first.getMenuCloudIv().getVisibility());
            first.getGuideFrameLayout().performClick();
            assertEquals(View.GONE, first.getGuideFrameLayout().getVisibility());
            assertEquals(false, EOPref.isFirstEnterRoom());
            first.new ToggleClickListener().onClick(null);
            waitFor("leaving the room", first::isFinishing);
            ClassRoomActivity again = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering again", again::getInRoom);
            assertEquals(View.GONE, again.getGuideFrameLayout().getVisibility());
        } finally {
            server.stop();
        }
    }
}
