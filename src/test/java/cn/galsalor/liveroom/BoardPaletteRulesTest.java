/*
 * Exercises the room's board rules end to end: each test enters ClassRoomActivity against an
 * in-process ClassroomServer, then a raw client joins as the teacher and sends frames the app
 * would get from a real teacher. Assertions read the activity's controllers and views, or the
 * frames the raw client receives back. Setup and teardown must pair: @Before enters and waits for
 * the teacher to be a room member, @After quits and waits until the room controller is out, so the
 * next test can enter again on the same server and login.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import app.blackboard.SmallBlackBoardView;
import app.blackboard.overlay.SmallBlackBoardPresenter;
import app.blackboard.overlay.SmallBlackboardController;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.controllers.ClassToolController;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.EoTextSmallBlackBoardRl;
import cn.galsalor.liveroom.windows.ClassRoomSaveEdbWindow;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.MoleFootPath;
import cn.galsalor.protocol.liveroom.MoleFootPathSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.classroom.ClassroomServer;

/**
 * Rules of the board's palettes in the room: closing a class tool sends its empty palette; strokes
 * of another group are not drawn; a student who is not handed a small blackboard watches the
 * teacher's board without writing, and on a text small blackboard sees the teacher's editor while
 * another member's answer goes to that member's editor; sharing the board to WeChat needs WeChat, and the share SDK
 * answers as a phone without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoardPaletteRulesTest {

    private static final long TEACHER = 1001;

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    private Application app;
    private ClassRoomActivity activity;
    private ClassRoomTestSupport.RawRoomClient teacher;

    @Before
    public void enterWithTheTeacher() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started lazily here instead of in a @BeforeClass so that the Robolectric
        // application exists before the login runs against it.
        if (server == null) {
            // Port 0 lets the server pick a free port, so the room intent must come from
            // ClassRoomTestSupport rather than a fixed address.
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            ClassRoomTestSupport.login(app, server);
        }
        activity = Robolectric.buildActivity(ClassRoomActivity.class, ClassRoomTestSupport.roomIntent(app)).setup().get();
        // Frames sent before the activity is in the room would not be tied to it, so the teacher
        // only joins after this wait.
        waitFor("entering the room", activity::getInRoom);
        teacher = new ClassRoomTestSupport.RawRoomClient(server);
        teacher.send(0x04060090, TEACHER, new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
        // Waiting for the member entry means later frames from the teacher are attributed to a
        // known member.
        waitFor("the teacher", () -> activity.getRoomBasicCompat().getRoomMember(TEACHER) != null);
    }

    /** the next test enters the room again */
    @After
    public void leave() throws Exception {
        teacher.close();
        // Quitting without waiting would let the next test's enter race the previous leave on the
        // shared server.
        activity.quitClassRoom((byte) 1);
        waitFor("leaving the room", () -> !activity.getRoomBasicCompat().getLiveRoomController().isInRoom());
    }

    @Test
    public void closingAToolSendsItsEmptyPalette() throws Exception {
        ClassToolController tools = activity.getClassToolController();
        ByteBuffer dice = ByteBuffer.allocate(16);
        // The buffer is exactly filled: 1 + 1 + 2 zero bytes + three 4-byte little-endian ints =
        // 16. The byte order switch only affects the ints; the single bytes are written the same
        // either way.
        dice.put((byte) 1).put((byte) 4).put(new byte[2]).order(ByteOrder.LITTLE_ENDIAN).putInt(100).putInt(80).putInt(1);
        teacher.send(0x040600d4, TEACHER, palettes(new Palette("TeachingAidkitDice", 0, (short) 0, dice.array())));
        waitFor("the dice", () -> tools.diceLayout != null && tools.diceLayout.getVisibility() == View.VISIBLE);
        tools.diceLayout.findViewById(R.id.iv_class_room_dice_close).performClick();
        // Blocks until the app answers with a palette frame of the same command, whose body the
        // next line parses.
        teacher.next(0x040600d4);
        MolePalette closed = MolePalette.Companion.fromBuffer(ByteBuffer.wrap(teacher.body));
        assertEquals("TeachingAidkitDice", closed.getPalettes().get(0).getColor());
        // Closing is signalled by the same color key with a zero-length data array rather than a
        // separate command.
        assertEquals(0, closed.getPalettes().get(0).getData().length);
    }

    @Test
    public void strokesOfAnotherGroupAreNotDrawn() throws Exception {
        // Without this permission the local stroke would not be drawn or sent, so there would be
        // no footpath to replay.
        activity.setCurrentUserDoYouHavePermission(true);
        EoDrawingView board = activity.getBlackBoardController().drawingView;
        // Opening the board window is needed for the drawing view to be attached before the
        // stroke.
        activity.getClassBoardWindow();
        ClassRoomBoardJobTest.stroke(board, 40, 40, 160, 120);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The app's own stroke is captured from what the teacher receives, then reused below so
        // both replays carry identical paths.
        teacher.next(0x040600d3);
        List<FootPath> stroke = MoleFootPath.Companion.fromBuffer(ByteBuffer.wrap(teacher.body)).getFootpaths();
        // Clearing makes the size checks below count only replayed strokes.
        board.clearDrawing();

        // Same stroke, group byte 1: it must not appear.
        teacher.send(0x040600d3, TEACHER, new MoleFootPathSend(new MoleFootPath(COURSE_ID, SID, CID, (byte) 1, stroke), (byte) 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // An absence cannot be waited for, so the looper is idled, real time is given to the
        // network thread, and the looper is idled again before asserting nothing was drawn.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, board.getDrawingViewSize());
        // Group byte 0 is the positive control: the same stroke now shows, proving the earlier
        // frame was refused for its group and not lost.
        teacher.send(0x040600d3, TEACHER, new MoleFootPathSend(new MoleFootPath(COURSE_ID, SID, CID, (byte) 0, stroke), (byte) 0));
        waitFor("the stroke of this group", () -> board.getDrawingViewSize() == 1);
    }

    @Test
    public void aStudentNotHandedTheSmallBlackboardWatchesWithoutWriting() throws Exception {
        SmallBlackboardController boards = activity.getSmallBlackboardController();
        // handed out to another student (1003) only
        teacher.send(0x040600d4, TEACHER, SmallBlackboardJobTest.palette(SmallBlackboardJobTest.board(1, 1003, 0)));
        waitFor("the board", () -> boards.blackboardView != null && boards.attached);
        SmallBlackBoardView board = boards.blackboardView;
        assertEquals("Teacher", board.nameText.getText().toString());
        assertEquals(View.GONE, board.penIcon.getVisibility());
        // A drawing size of 0 after a real stroke shows the view ignores touch input for a
        // watcher.
        ClassRoomBoardJobTest.stroke(board.drawingView, 30, 30, 120, 90);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, board.drawingView.getDrawingViewSize());
    }

    @Test
    public void aStudentNotHandedTheTextBoardSeesTheTeachersEditorAndKeepsOthersAnswers() throws Exception {
        SmallBlackBoardPresenter boards = activity.getSmallBlackBoardPresenter();
        // handed out to another student (1003) only
        teacher.send(0x040600d4, TEACHER, TextSmallBlackboardJobTest.palette("standalonepbbtglobalData",
                SmallBlackboardJobTest.board(1, 1003, 0)));
        waitFor("the board", () -> boards.boardAttached);
        EoTextSmallBlackBoardRl board = boards.blackBoard;
        // With no board of its own, the watcher's view starts on the teacher's editor.
        assertEquals(TEACHER, board.currentShowUser);
        assertEquals("Teacher", board.nameText.getText().toString());
        assertEquals(View.GONE, board.codeOperator.getVisibility());
        assertEquals(View.VISIBLE, board.getContent().get(TEACHER).webView.getVisibility());

        // The key suffix 1003 routes this answer to that member's content entry, not the teacher's
        // shown editor.
        teacher.send(0x040600d4, TEACHER, TextSmallBlackboardJobTest.palette("standalonepbbt1003",
                "{\"text\":\"x = 1\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        waitFor("the other student's answer", () -> board.getContent().get(1003L) != null
                && board.getContent().get(1003L).contentIds != null);
        // The answer text is stored as its raw JSON string.
        assertEquals(List.of("{\"text\":\"x = 1\"}"), board.getContent().get(1003L).contentIds);
    }

    @Test
    public void sharingTheBoardToWeChatNeedsWeChatAndTheSdkAnswersWithoutIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the room's toasts, as the SDK's init sets them up (LiveRoomConfig)
        ToastUtils.getInstance().setContext(app, 0);
        // The write-storage permission is granted above so the save window opens and renders its
        // preview.
        activity.openSaveEdbWindow();
        ClassRoomSaveEdbWindow window = (ClassRoomSaveEdbWindow) shadowOf(app).getLatestPopupWindow();
        ImageView preview = window.getContentView().findViewById(R.id.cm_save_edb_photo_iv);
        // Sharing is tapped only after the preview exists, so the share has an image to send.
        waitFor("the board's preview", () -> preview.getDrawable() != null);
        View wx = window.getContentView().findViewById(R.id.cm_save_edb_share_wx_iv);
        wx.performClick();
        waitFor("the hint", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.please_install_wx), ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package under WeChat's name is enough for the app's installed check to
        // pass.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        // Resetting is required because the previous toast would otherwise satisfy the next wait
        // at once.
        ShadowToast.reset();
        wx.performClick();
        waitFor("the share's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // With WeChat seen as installed, the share SDK still fails in this environment, so the
        // expected answer is share_fail, not success.
        assertEquals(app.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }

    private static MolePaletteSend palettes(Palette palette) {
        // Wraps one palette in a room-scoped list with both flag bytes 0, matching the frames the
        // tests above send.
        return new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID, (byte) 0, List.of(palette)), (byte) 0);
    }
}
