package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Job: a teacher (second client) starts the lottery with a draw; the student's room shows the
 * lottery window with the drawn student first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomLotteryJobTest {

    @Test
    public void lotteryShowsTheDrawnStudent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            long uid = activity.getLoginId();
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);
            // position 100,50, z 2, start time 0 (no spin), the three drawn uids, lottery flags 1
            ByteBuffer b = ClassToolsTestSupport.tool(52).putInt(100).putInt(50).putInt(2).putLong(0);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitLottery3", 0,
                    b.putLong(uid).putLong(uid).putLong(uid).putInt(1).array());
            waitFor("the lottery window", () -> activity.getTeachingLotteryController().getLotteryView().getParent() != null);
            assertEquals(uid, activity.getTeachingLotteryController().getLotteryView().loopView.getItems().get(0).uid);
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
