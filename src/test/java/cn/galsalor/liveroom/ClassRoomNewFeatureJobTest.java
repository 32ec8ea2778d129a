package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.AlertDialog;

import cn.galsalor.protocol.liveroom.GlobalMolePalette;
import cn.galsalor.protocol.liveroom.GlobalMolePaletteSend;

import com.vector.update_app.UpdateAppManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.Shadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) uses a feature that needs Android 1.2.0 and tells the room (the
 * new-feature prompt); the student's app, older, asks the server for the upgrade and offers the
 * stand-in's newest version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomNewFeatureJobTest {

    @Test
    public void newFeatureNeedingANewerVersionOffersTheStandInsUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            String info = "{\"FunctionName\":\"rockLottery\",\"PaletteColorSuffix\":1,\"Platform\":[{\"ClientType\":\"Android\","
                    + "\"Description_zh\":\"随机选人\",\"Description_en\":\"Lottery\",\"Mandatory\":0,\"VersionNum\":\"1.2.0\"}]}";
            byte[] text = info.getBytes(StandardCharsets.UTF_8);
            byte[] data = ByteBuffer.allocate(4 + text.length).putInt(text.length).put(text).array();
            teacher.send(ClassToolsTestSupport.CMD_GLOBAL_MOLE_PALETTE, ClassToolsTestSupport.TEACHER,
                    new GlobalMolePaletteSend(ClassRoomTestSupport.SID, ClassRoomTestSupport.COURSE_ID, ClassRoomTestSupport.CID,
                            (byte) 0, List.of(new GlobalMolePalette(ClassToolsTestSupport.TEACHER, "NewFeaturePrompt.1",
                                    (byte) 0, (short) 0, data.length, data))));
            waitFor("the upgrade offer", () -> UpdateAppManager.getShowingDialog("rockLottery") != null);
            assertEquals("是否升级到1.2.0版本？", Shadows.shadowOf(
                    (AlertDialog) UpdateAppManager.getShowingDialog("rockLottery")).getTitle().toString());
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
