package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.blackboard.overlay.AwardAnimator;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) awards the student twice over; the award animation shows in the
 * student's room (its placeholder drawn on the room) and the open leaderboard puts the student
 * first with two awards; taking one back shows the reduce placeholder, another colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomAwardJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
            AwardAnimator awards = activity.getAwardAnimator();
            waitFor("the award placeholder", () -> awards.awardViews.get(0).getDrawable() != null
                    && awards.awardViews.get(0).getWidth() > 0);
            assertEquals(0xFF4CAF50, centre(activity));

            ClassToolsTestSupport.palette(teacher, "award", uid, ByteBuffer.allocate(4).putInt(1).array());
            waitFor("the reduce placeholder", () -> awards.reduceViews.get(0) != null
                    && awards.reduceViews.get(0).getDrawable() != null && awards.reduceViews.get(0).getWidth() > 0);
            assertEquals(0xFFF44336, centre(activity));
            teacher.close();
        } finally {
            server.stop();
        }
    }

    /** the colour at the centre of the room's award layer, drawn as the screen shows it */
    private static int centre(ClassRoomActivity activity) {
        View layer = activity.findViewById(R.id.class_in_room_award_layer);
        Bitmap screen = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(screen));
        return screen.getPixel(layer.getWidth() / 2, layer.getHeight() / 2);
    }
}
