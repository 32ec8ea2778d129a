package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.blackboard.overlay.ClassToolRoundClicker;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.loader.ClassInMedialLoader;
import cn.galsalor.classinsdk.support.GlideClassInMedialLoader;
import cn.galsalor.medusa.protocol.Header;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Jobs: a teacher (second client, 1001) starts class tools with palettes the socket stand-in relays;
 * each shows in the student's room, and the responder's buzz goes back to the teacher; an award
 * plays its animation and moves the leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomToolsJobTest {

    private static final int CMD_MOLE_PALETTE = 0x040600D4;
    private static final long TEACHER = 1001;

    private ClassroomServer server;
    private ClassRoomActivity activity;
    private ClassRoomTestSupport.RawRoomClient teacher;
    private long uid;

    @Before
    public void enterRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        uid = ClassRoomTestSupport.login(app, server);
        activity = Robolectric.buildActivity(ClassRoomActivity.class, ClassRoomTestSupport.roomIntent(app)).setup().get();
        waitFor("entering the room", activity::getInRoom);
        teacher = new ClassRoomTestSupport.RawRoomClient(server);
        teacher.send(0x04060090, TEACHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        waitFor("the teacher in the room", () -> activity.getRoomBasicCompat().getRoomMember(TEACHER) != null);
    }

    @After
    public void leave() throws Exception {
        teacher.close();
        server.stop();
    }

    private void palette(String color, long boundUid, byte[] data) throws Exception {
        teacher.send(CMD_MOLE_PALETTE, TEACHER, new MolePaletteSend(
                new MolePalette(COURSE_ID, SID, CID, (byte) 0, List.of(new Palette(color, boundUid, (short) 0, data))), (byte) 0));
    }

    private static ByteBuffer tool(int size) {
        ByteBuffer b = ByteBuffer.allocate(size);
        b.put((byte) 3).put((byte) 0).put(new byte[2]).order(ByteOrder.LITTLE_ENDIAN);
        return b;
    }

    @Test
    public void lotteryShowsTheDrawnStudent() throws Exception {
        ByteBuffer b = tool(52).putInt(100).putInt(50).putInt(2).putLong(0);
        palette("TeachingAidkitLottery3", 0, b.putLong(uid).putLong(uid).putLong(uid).putInt(1).array());
        waitFor("the lottery window", () -> activity.getTeachingLotteryController().getLotteryView().getParent() != null);
        assertEquals(uid, activity.getTeachingLotteryController().getLotteryView().loopView.getItems().get(0).uid);
    }

    @Test
    public void teachingTimerRunsFromTheTeachersStart() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ByteBuffer b = tool(36).putInt(100).putInt(50).putInt(2).putLong(now - 65).putInt(1).putInt(0).putInt(0);
        palette("TeachingAidkitTimer2", 0, b.array());
        waitFor("the timer window", () -> activity.getTeachingTimeController().getViewAttached());
        waitFor("the timer counting", () -> activity.getTeachingTimeController().ensureTimeView().getCurrentTime() >= 65);
    }

    @Test
    public void diceShowsTheTeachersNumber() throws Exception {
        ByteBuffer b = ByteBuffer.allocate(16).put((byte) 1).put((byte) 5).put(new byte[2])
                .order(ByteOrder.LITTLE_ENDIAN).putInt(100).putInt(50).putInt(2);
        palette("TeachingAidkitDice", 0, b.array());
        ClassToolController tools = activity.getClassToolController();
        waitFor("the dice", () -> tools.diceLayout != null && tools.diceLayout.getVisibility() == View.VISIBLE);
        assertEquals(5, tools.diceData.targetNumber);
    }

    @Test
    public void responderBuzzGoesBackToTheTeacher() throws Exception {
        byte[] name = "Amy".getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 4 + name.length + 1 + 4 + 16)
                .putInt(100).putInt(100).putInt(128).putInt(128).putInt(3).putInt(1)
                .putLong(uid).putInt(name.length).put(name).put((byte) 1)
                .putInt(1).putInt(0).putInt(10).putLong(System.currentTimeMillis() + 10_000);
        palette("standaloneResponderToolglobalData", 0, b.array());
        ClassToolController tools = activity.getClassToolController();
        waitFor("the responder", () -> tools.responderBar != null && tools.responderBar.getVisibility() == View.VISIBLE);
        new ClassToolRoundClicker(tools).onClick(1200);
        Header buzz = teacher.next(CMD_MOLE_PALETTE);
        assertEquals(uid, buzz.getSource());
    }

    @Test
    public void awardPlaysAndTheLeaderboardFollows() throws Exception {
        ClassInMedialLoader.Companion.getInstance().init(new GlideClassInMedialLoader());
        ClassToolController tools = activity.getClassToolController();
        tools.showLeaderboard(new app.classroom.data.AwardLists());
        palette("award", uid, ByteBuffer.allocate(4).putInt(2).array());
        waitFor("the award animation", () -> activity.getAwardAnimator().awardViews.get(0) != null
                && activity.getAwardAnimator().awardViews.get(0).getVisibility() == View.VISIBLE);
        assertEquals(2, activity.getRoomBasicCompat().getRoomMember(uid).getAwardNum());
        assertEquals(uid, tools.leaderAdapter.getData().get(0).getMemberUid());
        assertEquals(2, tools.leaderAdapter.getData().get(0).getAwardNum());
    }
}
