package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.classroom.data.AwardLists;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.ExitRoomSendBody;
import cn.galsalor.storage.database.entity.room.RoomMemberEntity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Rule: the open leaderboard lists the room's students by award count, most first, and a student
 * sees their rank among the distinct counts; it follows members entering and leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassToolLeaderboardTest {

    @Test
    public void ranksStudentsByAwardsAsMembersEnterAndLeave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(dataWithThirdStudent(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server);
            ClassRoomActivity activity = Robolectric.buildActivity(ClassRoomActivity.class,
                    ClassRoomTestSupport.roomIntent(app)).setup().get();
            waitFor("entering the room", activity::getInRoom);
            RoomBasicCompat room = activity.getRoomBasicCompat();
            ClassToolController tools = activity.getClassToolController();
            // The board is opened empty before any other member is in the room; the later waits
            // depend on it filling as members enter.
            tools.showLeaderboard(new AwardLists());
            // Own count 3 against 1001's unset count puts this user first on the first listing,
            // which the assertion after 1001 enters checks.
            room.getRoomMember(uid).setAwardNum(3);

            ClassRoomTestSupport.RawRoomClient first = new ClassRoomTestSupport.RawRoomClient(server);
            first.send(0x04060090, 1001, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            // The adapter field can still be null right after showLeaderboard, so it is checked
            // before its size; 2 rows are this user and 1001.
            waitFor("the board listing 1001", () -> tools.leaderAdapter != null && tools.leaderAdapter.getData().size() == 2);
            assertEquals(List.of(uid, 1001L), uids(tools.leaderAdapter.getData()));
            // Set after the check, so 1001's count of 5 takes effect only when 1003's entry makes
            // the board list again.
            room.getRoomMember(1001).setAwardNum(5);

            ClassRoomTestSupport.RawRoomClient second = new ClassRoomTestSupport.RawRoomClient(server);
            second.send(0x04060090, 1003, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
            waitFor("the board listing 1003", () -> tools.leaderAdapter.getData().size() == 3);
            // Counts 5, 3 and 0 give this order, so this user ranks 2 of 3 students.
            assertEquals(List.of(1001L, uid, 1003L), uids(tools.leaderAdapter.getData()));
            assertEquals(activity.getString(R.string.my_ranking, 2), tools.myRankingText.getText().toString());
            assertEquals(activity.getString(R.string.student_all, 3), tools.allStudentText.getText().toString());

            first.send(0x04060094, 1001, new ExitRoomSendBody(COURSE_ID, SID, CID, (byte) 1));
            // With 1001 gone, this user's count of 3 leads 1003's 0, so the rank drops from 2 to
            // 1.
            waitFor("the board dropping 1001", () -> tools.leaderAdapter.getData().size() == 2);
            assertEquals(List.of(uid, 1003L), uids(tools.leaderAdapter.getData()));
            assertEquals(activity.getString(R.string.my_ranking, 1), tools.myRankingText.getText().toString());
            first.close();
            second.close();
        } finally {
            server.stop();
        }
    }

    /** the stand-in's data with one more student (1003) who can enter the room */
    private static File dataWithThirdStudent() throws IOException {
        // Copying to a fresh temporary directory leaves the shared default data unchanged for
        // other tests.
        File data = Files.createTempDirectory("leaderboard").toFile();
        for (File f : ClassroomServer.defaultDataDir().listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        Path usersFile = new File(data, "users.json").toPath();
        JsonObject users = JsonParser.parseString(Files.readString(usersFile)).getAsJsonObject();
        // deepCopy keeps the userId and phone changes below off the first user, which stays in the
        // array.
        JsonObject third = users.getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        third.addProperty("userId", 1003);
        third.addProperty("phone", "13800000003");
        users.getAsJsonArray("users").add(third);
        Files.writeString(usersFile, users.toString());
        return data;
    }

    private static List<Long> uids(List<RoomMemberEntity> members) {
        List<Long> uids = new ArrayList<>();
        for (RoomMemberEntity m : members) {
            uids.add(m.getMemberUid());
        }
        return uids;
    }
}
