package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.liveroom.controllers.RightMenuController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: each entry of the room's right menu opens its window (settings, roster, the chat panel with
 * its tabs) and a second tap closes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomRightMenuJobTest {

    @Test
    public void eachEntryOpensItsWindowAndASecondTapClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomTestSupport.login(app, server);
            ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", room::getInRoom);
            RightMenuController menu = room.getRightMenuController();
            assertNotNull(menu);

            menu.getSettingCheckBox().performClick();
            waitFor("the settings window", () -> room.getSettingWindow() != null && room.getSettingWindow().isShowing());
            menu.getSettingCheckBox().performClick();
            waitFor("the settings window closing", () -> !room.getSettingWindow().isShowing());
            assertFalse(menu.getSettingCheckBox().isChecked());

            menu.getRoosterCheckBox().performClick();
            waitFor("the roster", () -> room.getRosterWindow() != null && room.getRosterWindow().isShowing());
            RecyclerView list = room.getRosterWindow().getContentView().findViewById(R.id.roster_rv);
            waitFor("the roster's member", () -> list.getAdapter().getItemCount() == 1);
            menu.getRoosterCheckBox().performClick();
            waitFor("the roster closing", () -> !room.getRosterWindow().isShowing());
            assertFalse(menu.getRoosterCheckBox().isChecked());

            menu.getChatCheckBox().performClick();
            waitFor("the chat panel", () -> room.getChatPanel().getVisibility() == View.VISIBLE);
            assertEquals(2, room.getTabPager().titleContainer.getChildCount());
            assertEquals("Chat", ((TextView) room.getTabPager().titleContainer.getChildAt(0)).getText().toString());
            assertEquals("Questions(0)", ((TextView) room.getTabPager().titleContainer.getChildAt(1)).getText().toString());
            menu.getChatCheckBox().performClick();
            waitFor("the chat panel closing", () -> room.getChatPanel().getVisibility() == View.GONE);
            assertTrue(room.getInRoom());
        } finally {
            server.stop();
        }
    }
}
