package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.classroom.ClassroomServer;

/**
 * Job: the teacher of a lesson that ends in five minutes, whose school's skin allows extending the
 * class, enters the room: the title bar offers the extension and the extend prompt slides in with
 * its countdown. (This app is not the meeting build, so the school's package counts as valid, see
 * StateViewController.bindView.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomExtendPromptJobTest {

    @Test
    public void teacherInTheLastMinutesIsOfferedTheExtension() throws Exception {
        File data = teacherLessonEndingSoon();
        System.setProperty("lily.backend.data", data.getPath());
        BackendServer.start(0);
        ClassroomServer server = ClassroomServer.start(data, 0, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            ClassRoomTestSupport.login(app, server, BackendServer.url());
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            waitFor("the extend prompt", () -> activity.getExtendPromptView().isPromptVisible);
            assertEquals(View.VISIBLE, activity.getStateViewController().extendView.getVisibility());
            View prompt = activity.getExtendPromptView().getRootView();
            assertEquals(activity.getClassInRoomStateRl(), prompt.getParent());
            TextView thinking = prompt.findViewById(R.id.cm_extend_prompt_thinking_tv);
            waitFor("the countdown", () -> thinking.getText().toString().contains(":"));
            assertTrue(thinking.getText().toString().startsWith("再想想("));
        } finally {
            server.stop();
            BackendServer.stop();
        }
    }

    /**
     * The stand-ins' data with the user (1002) the teacher of lesson 77002, which started 55 minutes
     * ago and lasts 60, and a skin for that lesson that lets the teacher extend the class.
     */
    static File teacherLessonEndingSoon() throws IOException {
        File data = Files.createTempDirectory("extend").toFile();
        for (File f : ClassroomServer.defaultDataDir().listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(data, f.getName()).toPath());
            }
        }
        File liveFile = new File(data, "live.json");
        JsonObject live = JsonParser.parseString(Files.readString(liveFile.toPath())).getAsJsonObject();
        JsonObject lesson = live.getAsJsonArray("sessions").get(1).getAsJsonObject();
        lesson.addProperty("startInMinutes", -55);
        lesson.add("members", JsonParser.parseString("[{\"userId\": 1002, \"identity\": 3}]"));
        Files.writeString(liveFile.toPath(), live.toString());
        File skinsFile = new File(data, "skins.json");
        JsonObject skins = JsonParser.parseString(Files.readString(skinsFile.toPath())).getAsJsonObject();
        skins.getAsJsonArray("defaults").add(JsonParser.parseString(
                "{\"liveSid\": \"88001\", \"liveInClassId\": 77002, \"classSkinId\": 2}"));
        skins.getAsJsonArray("skins").add(JsonParser.parseString(
                "{\"classSkinId\": 2, \"upTime\": 1700000001, \"skinInfo\": {\"classroomWindow\": {\"teacher\": {\"ExtendClassTime\": true}}}}"));
        Files.writeString(skinsFile.toPath(), skins.toString());
        return data;
    }
}
