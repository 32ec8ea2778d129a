package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.galsalor.liveroom.controllers.NewFeatureController;
import cn.galsalor.protocol.liveroom.GlobalMolePalette;
import cn.galsalor.protocol.liveroom.GlobalMolePaletteSend;

import com.vector.update_app.UpdateAppManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Rule: a new-feature prompt offers the upgrade only when the feature's Android version is newer
 * than the app's (1.0.0); the app's own version, an older one or a feature without an Android
 * entry offer nothing; only palettes named NewFeaturePrompt.* are prompts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewFeaturePromptRulesTest {

    @Test
    public void onlyANewerAndroidVersionOffersTheUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            prompt(teacher, "NewFeaturePrompt.1", "sameVersion", "Android", "1.0.0");
            prompt(teacher, "NewFeaturePrompt.2", "olderVersion", "Android_PAD", "0.9.0");
            prompt(teacher, "NewFeaturePrompt.3", "iosOnly", "iOS", "9.0.0");
            prompt(teacher, "Other.4", "notAPrompt", "Android", "9.0.0");
            // the last one asks the server: its offer comes after any the others could have caused
            prompt(teacher, "NewFeaturePrompt.5", "newerVersion", "Android", "1.2.0");
            waitFor("the upgrade offer", () -> UpdateAppManager.getShowingDialog("newerVersion") != null);
            assertNull(UpdateAppManager.getShowingDialog("sameVersion"));
            assertNull(UpdateAppManager.getShowingDialog("olderVersion"));
            assertNull(UpdateAppManager.getShowingDialog("iosOnly"));
            assertNull(UpdateAppManager.getShowingDialog("notAPrompt"));
            // prompts are kept by feature name, whatever their versions
            assertTrue(NewFeatureController.INSTANCE.getNewFeatureInfoMap().containsKey("sameVersion"));
            assertTrue(NewFeatureController.INSTANCE.getNewFeatureInfoMap().containsKey("iosOnly"));
            assertFalse(NewFeatureController.INSTANCE.getNewFeatureInfoMap().containsKey("notAPrompt"));
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /** the teacher's prompt for a feature that needs version on clientType */
    private static void prompt(ClassRoomTestSupport.RawRoomClient teacher, String name, String feature,
                               String clientType, String version) throws IOException {
        String info = "{\"FunctionName\":\"" + feature + "\",\"PaletteColorSuffix\":1,\"Platform\":[{\"ClientType\":\""
                + clientType + "\",\"Description_zh\":\"新功能\",\"Description_en\":\"New\",\"Mandatory\":0,\"VersionNum\":\""
                + version + "\"}]}";
        byte[] text = info.getBytes(StandardCharsets.UTF_8);
        byte[] data = ByteBuffer.allocate(4 + text.length).putInt(text.length).put(text).array();
        teacher.send(ClassToolsTestSupport.CMD_GLOBAL_MOLE_PALETTE, ClassToolsTestSupport.TEACHER,
                new GlobalMolePaletteSend(ClassRoomTestSupport.SID, ClassRoomTestSupport.COURSE_ID, ClassRoomTestSupport.CID,
                        (byte) 0, List.of(new GlobalMolePalette(ClassToolsTestSupport.TEACHER, name, (byte) 0, (short) 0,
                                data.length, data))));
    }
}
