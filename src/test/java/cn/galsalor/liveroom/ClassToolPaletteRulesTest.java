package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.blackboard.overlay.TeachingTimeController;
import cn.galsalor.classinsdk.support.GlideClassInMedialLoader;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.liveroom.widget.EoTeachingLotteryView;
import cn.galsalor.loader.ClassInMedialLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import stubs.classroom.ClassroomServer;

/**
 * Rules of the teacher's tool palettes in the student's room: a draw without result (three zero
 * uids) shows the lottery's empty hint for its student type; a paused timer shows the time it was
 * paused at and stays there; a palette with no data closes its tool (lottery, timer, dice); an
 * award total above the student's is an award, one below a deduction.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassToolPaletteRulesTest {

    @Test
    public void emptyDrawPausedTimerClosingPalettesAndDeductions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            ClassRoomActivity activity = ClassToolsTestSupport.enterRoom(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = ClassToolsTestSupport.teacherEnters(server, activity);

            // a draw without result, all students (flags 1)
            ByteBuffer draw = ClassToolsTestSupport.tool(52).putInt(100).putInt(50).putInt(2).putLong(0)
                    .putLong(0).putLong(0).putLong(0).putInt(1);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitLottery3", 0, draw.array());
            waitFor("the lottery window", () -> activity.getTeachingLotteryController().getLotteryView().getParent() != null);
            EoTeachingLotteryView lottery = activity.getTeachingLotteryController().getLotteryView();
            assertEquals(View.VISIBLE, lottery.findViewById(R.id.cm_tool_lottery_empty).getVisibility());
            assertEquals(activity.getString(R.string.no_student_in_class),
                    ((TextView) lottery.findViewById(R.id.cm_tool_lottery_empty_hint)).getText().toString());

            // the timer paused at 30 seconds (status 2)
            long now = System.currentTimeMillis() / 1000;
            ByteBuffer paused = ClassToolsTestSupport.tool(36).putInt(100).putInt(50).putInt(3).putLong(now - 100)
                    .putInt(2).putInt(30).putInt(70);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitTimer2", 0, paused.array());
            TeachingTimeController timer = activity.getTeachingTimeController();
            waitFor("the paused timer", () -> timer.getViewAttached() && timer.ensureTimeView().getCurrentTime() == 30);
            // the running timer ticks each second (real time): two seconds later it still shows 30
            Thread.sleep(2_000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(30, timer.ensureTimeView().getCurrentTime());

            ByteBuffer dice = ByteBuffer.allocate(16).put((byte) 1).put((byte) 5).put(new byte[2])
                    .order(ByteOrder.LITTLE_ENDIAN).putInt(100).putInt(50).putInt(2);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitDice", 0, dice.array());
            ClassToolController tools = activity.getClassToolController();
            waitFor("the dice", () -> tools.diceLayout != null && tools.diceLayout.getVisibility() == View.VISIBLE);

            // no data: each tool closes
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitLottery3", 0, new byte[0]);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitTimer2", 0, new byte[0]);
            ClassToolsTestSupport.palette(teacher, "TeachingAidkitDice", 0, new byte[0]);
            waitFor("the dice closing", () -> tools.diceLayout.getVisibility() == View.GONE);
            assertNull(lottery.getParent());
            assertFalse(timer.getViewAttached());

            // award totals: more than the member has is an award, less a deduction
            ClassInMedialLoader.Companion.getInstance().init(new GlideClassInMedialLoader());
            ShadowChoreographer.setPaused(true);
            long uid = activity.getLoginId();
            ClassToolsTestSupport.palette(teacher, "award", uid, ByteBuffer.allocate(4).putInt(2).array());
            waitFor("the award", () -> activity.getAwardAnimator().awardViews.get(0) != null
                    && activity.getAwardAnimator().awardViews.get(0).getVisibility() == View.VISIBLE);
            ClassToolsTestSupport.palette(teacher, "award", uid, ByteBuffer.allocate(4).putInt(1).array());
            waitFor("the deduction", () -> activity.getAwardAnimator().reduceViews.get(0) != null
                    && activity.getAwardAnimator().reduceViews.get(0).getVisibility() == View.VISIBLE);
            assertEquals(1, activity.getRoomBasicCompat().getRoomMember(uid).getAwardNum());
            teacher.close();
        } finally {
            server.stop();
        }
    }
}
