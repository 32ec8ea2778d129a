package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.GlobalMolePalette;
import cn.galsalor.protocol.liveroom.GlobalMolePaletteSend;

import com.vector.update_app.UpdateAppManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.classroom.ClassroomServer;

/**
 * Jobs: the new-feature prompt when a teacher's feature needs a newer version than the app's (the
 * upgrade offer is the stand-in's newest version); the guide on a first entry, dismissed once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomPromptsJobTest {

    private static ClassRoomActivity enter(Application app, ClassroomServer server) {
        ClassRoomTestSupport.login(app, server);
        ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", activity::getInRoom);
        return activity;
    }

    @Test
    public void newFeatureNeedingANewerVersionOffersTheStandInsUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = enter(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
            teacher.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the teacher in the room", () -> activity.getRoomBasicCompat().getRoomMember(1001) != null);
            String info = "{\"FunctionName\":\"rockLottery\",\"PaletteColorSuffix\":1,\"Platform\":[{\"ClientType\":\"Android\","
                    + "\"Description_zh\":\"随机选人\",\"Description_en\":\"Lottery\",\"Mandatory\":0,\"VersionNum\":\"1.2.0\"}]}";
            byte[] text = info.getBytes(StandardCharsets.UTF_8);
            byte[] data = ByteBuffer.allocate(4 + text.length).putInt(text.length).put(text).array();
            teacher.send(0x040600A4, 1001, new GlobalMolePaletteSend(SID, COURSE_ID, CID, (byte) 0,
                    List.of(new GlobalMolePalette(1001, "NewFeaturePrompt.1", (byte) 0, (short) 0, data.length, data))));
            waitFor("the upgrade offer", () -> UpdateAppManager.getShowingDialog("rockLottery") != null);
            assertNotNull(ShadowDialog.getLatestDialog());
            assertEquals("是否升级到1.2.0版本？", org.robolectric.Shadows.shadowOf(
                    (android.app.AlertDialog) UpdateAppManager.getShowingDialog("rockLottery")).getTitle().toString());
            teacher.close();
        } finally {
            server.stop();
        }
    }

    @Test
    public void guideShowsOnAFirstEntryOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity first = enter(app, server);
            assertEquals(View.VISIBLE, first.getGuideFrameLayout().getVisibility());
            first.getGuideFrameLayout().performClick();
            assertEquals(View.GONE, first.getGuideFrameLayout().getVisibility());
            assertEquals(false, EOPref.isFirstEnterRoom());
            ClassRoomActivity again = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering again", again::getInRoom);
            assertEquals(View.GONE, again.getGuideFrameLayout().getVisibility());
        } finally {
            server.stop();
        }
    }
}
