/*
 * Follows one session on a backend and a classroom server started fresh for this test and stopped
 * in finally, and reads the reports the backend received through ClassroomClient. Entering
 * produces the first device report, turning the speaker off through the settings listener the
 * second, and leaving through the toggle the network report. Each wait watches the size of a
 * report list, so the checks index the reports in the order they arrived.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;
import stubs.backend.ClassroomClient;
import stubs.classroom.ClassroomServer;

/**
 * Job: entering the room and switching a device (the speaker, in the settings window) send the
 * device report; leaving sends the network report; the backend holds both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomReportsJobTest {

    @Test
    public void deviceReportsOnEnteringAndSwitchingNetworkReportOnLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.start(0);
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server, BackendServer.url());
            ClassRoomActivity room = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", room::getInRoom);
            waitFor("the entry's device report", () -> ClassroomClient.deviceReports().size() == 1);
            JsonObject entered = ClassroomClient.deviceReports().get(0);
            assertEquals(uid, entered.get("uid").getAsLong());
            // The entry report carries info source "4", while the speaker switch below carries
            // "5".
            assertEquals("4", entered.get("infoSource").getAsString());
            assertEquals(String.valueOf(CID), entered.get("classId").getAsString());
            // Both devices are reported as "1" on entry.
            assertEquals("1", entered.get("HeadPhone").getAsString());
            assertEquals("1", entered.get("Microphone").getAsString());

            room.getSettingListener().onSpeakerOpen(false);
            waitFor("the speaker's device report", () -> ClassroomClient.deviceReports().size() == 2);
            JsonObject speaker = ClassroomClient.deviceReports().get(1);
            assertEquals("5", speaker.get("infoSource").getAsString());
            // Turning the speaker off shows up as HeadPhone "0" in the second report.
            assertEquals("0", speaker.get("HeadPhone").getAsString());

            room.new ToggleClickListener().onClick(null);
            waitFor("the network report", () -> ClassroomClient.networkReports().size() == 1);
            List<JsonObject> networks = ClassroomClient.networkReports();
            assertEquals(uid, networks.get(0).get("uid").getAsLong());
            // The network report names its kind, and its class id is read as a number.
            assertEquals("uploadNetworkInfo", networks.get(0).get("kind").getAsString());
            assertEquals(CID, networks.get(0).get("classId").getAsLong());
            // The media server is reported as the host and the room port this session is bound to.
            assertEquals(server.getHost() + ":" + server.getBoundRoomPort(),
                    networks.get(0).get("mediaServer").getAsString());
        } finally {
            server.stop();
            BackendServer.stop();
        }
    }
}
