/*
 * Copies the server's default data into a temporary directory and edits app.json so that the 1.2.0
 * entry is no longer an Android one, then starts a server on that copy. A raw teacher client sends
 * two new-feature prompts through the global palette command. After the first prompt, a direct
 * upgrade query returns no upgrade info and no dialog shows. With the original app.json written
 * back, the second prompt brings up an upgrade dialog, and its positive button downloads an APK
 * and starts an install intent.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.liveroom.controllers.NewFeatureController;
import cn.galsalor.protocol.basic.AppUpgradeReceived;
import cn.galsalor.protocol.liveroom.GlobalMolePalette;
import cn.galsalor.protocol.liveroom.GlobalMolePaletteSend;

import com.vector.update_app.UpdateAppManager;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import kotlin.Unit;

import org.robolectric.Shadows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) uses a feature that needs Android 1.2.0 and tells the room (the
 * new-feature prompt); the student's app, older, asks the server for the upgrade: while the
 * stand-in's newest Android version is the app's own (1.0.0) nothing is offered; once it has 1.2.0
 * the app offers it and "upgrade now" downloads the APK for the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomNewFeatureJobTest {

    @Test
    public void newFeatureNeedingANewerVersionOffersTheStandInsUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Working on a copy keeps the edits to app.json away from the default data directory.
        Path data = Files.createTempDirectory("lily-data");
        Path given = ClassroomServer.defaultDataDir().toPath();
        try (Stream<Path> files = Files.walk(given)) {
            // skip(1) drops the root, which walk returns first. Parents come before their
            // children, so each directory is created, empty, before its files are copied into it.
            for (Path file : (Iterable<Path>) files.skip(1)::iterator) {
                Files.copy(file, data.resolve(given.relativize(file).toString()));
            }
        }
        File appJson = data.resolve("app.json").toFile();
        // The unedited text is kept so it can be written back before the second prompt.
        String versions = Files.readString(appJson.toPath());
        // the 1.2.0 entry made an iOS one: the newest Android version is 1.0.0
        Files.writeString(appJson.toPath(), versions.replace("\"os\": 0, \"version\": \"120\"", "\"os\": 1, \"version\": \"120\""));
        ClassroomServer server = ClassroomServer.start(data.toFile(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            prompt(teacher, "NewFeaturePrompt.1", "rockLottery");
            // The prompt counts as received once its feature is a key in the controller's map.
            waitFor("the prompt", () -> NewFeatureController.INSTANCE.getNewFeatureInfoMap().containsKey("rockLottery"));
            // the server answers in order: once this query is answered, the prompt's is too
            AppUpgradeReceived[] answer = new AppUpgradeReceived[1];
            // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE.
            ControlFactory.getBasicController().reqeustUpgrade(it -> {
                answer[0] = it;
                return Unit.INSTANCE;
            });
            waitFor("the upgrade answer", () -> answer[0] != null);
            // Without an Android 1.2.0 entry there is no upgrade info, and no dialog is shown for
            // the first feature.
            assertNull(answer[0].getUpgradeInfo());
            assertNull(UpdateAppManager.getShowingDialog("rockLottery"));

            // The second prompt is expected to bring an offer only because of this restore.
            Files.writeString(appJson.toPath(), versions);
            prompt(teacher, "NewFeaturePrompt.2", "teachingTimer");
            // The dialog is looked up by the second feature's name.
            waitFor("the upgrade offer", () -> UpdateAppManager.getShowingDialog("teachingTimer") != null);
            AlertDialog offer = (AlertDialog) UpdateAppManager.getShowingDialog("teachingTimer");
            assertEquals("是否升级到1.2.0版本？", Shadows.shadowOf(offer).getTitle().toString());
            // as ClassRoomProxyActivity sets it from the CDN reply
            EOContextHolder.Ext.setStaticHost(BackendServer.url());
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The download finishes asynchronously, so the test waits until an activity has been
            // started.
            waitFor("the installer", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
            Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // A non-empty file at the intent's path shows the APK was actually downloaded.
            assertTrue(new File(install.getData().getPath()).length() > 0);
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /** the teacher's prompt (as NewFeatureController.addNewFeature builds it) for a feature needing Android 1.2.0 */
    private static void prompt(ClassRoomTestSupport.RawRoomClient teacher, String name, String feature) throws IOException {
        // The prompt declares one Android entry: the feature needs version 1.2.0, and Mandatory is
        // 0.
        String info = "{\"FunctionName\":\"" + feature + "\",\"PaletteColorSuffix\":1,\"Platform\":[{\"ClientType\":\"Android\","
                + "\"Description_zh\":\"新功能\",\"Description_en\":\"New\",\"Mandatory\":0,\"VersionNum\":\"1.2.0\"}]}";
        byte[] text = info.getBytes(StandardCharsets.UTF_8);
        // The payload is a 4-byte big-endian length followed by the UTF-8 text; for example, a
        // 10-byte text gives 14 bytes.
        byte[] data = ByteBuffer.allocate(4 + text.length).putInt(text.length).put(text).array();
        // The payload is sent as one palette entry named by name, with its full length given
        // alongside the bytes.
        teacher.send(ClassToolsTestSupport.CMD_GLOBAL_MOLE_PALETTE, ClassToolsTestSupport.TEACHER,
                new GlobalMolePaletteSend(ClassRoomTestSupport.SID, ClassRoomTestSupport.COURSE_ID, ClassRoomTestSupport.CID,
                        (byte) 0, List.of(new GlobalMolePalette(ClassToolsTestSupport.TEACHER, name,
                                (byte) 0, (short) 0, data.length, data))));
    }
}
