package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.classroom.data.AwardLists;
import cn.galsalor.classinsdk.support.GlideClassInMedialLoader;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.loader.ClassInMedialLoader;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) awards the student twice over; the award animation shows in the
 * student's room and the open leaderboard puts the student first with two awards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomAwardJobTest {

    @Test
    public void awardPlaysAndTheLeaderboardFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassInMedialLoader.Companion.getInstance().init(new GlideClassInMedialLoader());
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            long uid = activity.getLoginId();
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            ClassToolController tools = activity.getClassToolController();
            tools.showLeaderboard(new AwardLists());
            // frames only as the clock moves, so the animation is seen while it plays
            ShadowChoreographer.setPaused(true);
            ClassToolsTestSupport.palette(teacher, "award", uid, ByteBuffer.allocate(4).putInt(2).array());
            waitFor("the award animation", () -> activity.getAwardAnimator().awardViews.get(0) != null
                    && activity.getAwardAnimator().awardViews.get(0).getVisibility() == View.VISIBLE);
            assertEquals(2, activity.getRoomBasicCompat().getRoomMember(uid).getAwardNum());
            assertEquals(uid, tools.leaderAdapter.getData().get(0).getMemberUid());
            assertEquals(2, tools.leaderAdapter.getData().get(0).getAwardNum());
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
