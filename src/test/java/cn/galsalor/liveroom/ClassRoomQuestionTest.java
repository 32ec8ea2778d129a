/*
 * Follows one question end to end between the student's room screen and a teacher connected as a
 * raw room client, on a classroom server started for this test alone. The question typed into the
 * input dialog is read back from the teacher's socket as a palette and decoded. The same
 * QuestionInfo is then edited and sent back four times: by the other member with a like, by the
 * teacher with a board position, by the teacher with a new position, and by the teacher with empty
 * data to remove it. Each step is checked on the question list, the tab title or the board's
 * QuestionViewManager; count reads the first row's likes and title reads a tab title.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blackboard.overlay.QuestionViewManager;
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo;
import cn.galsalor.liveroom.widget.QuestionView;
import cn.galsalor.protocol.liveroom.EnterRoomSend;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.classroom.ClassroomServer;

/**
 * Job: the question tab. A student's question reaches the teacher; a classmate's like arrives and
 * shows its count; the teacher's reply (the question put on the board) takes it off the open
 * questions and shows its card on the board where the teacher put it; the teacher moves the card,
 * then removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomQuestionTest {

    /**
     * Used both as the sender id on the teacher's messages and as the member the room must know
     * before the chat is opened.
     */
    private static final long TEACHER = 3001;

    @Test
    public void askedQuestionReachesTheTeacherAndALikeAndTheReplyArrive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started inside this test and stopped in the outer finally, so nothing is shared with
        // other tests.
        ClassroomServer server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
        try {
            long uid = ClassRoomTestSupport.login(app, server);
            ChatRoomSupport room = ChatRoomSupport.open(app, server);
            ClassRoomTestSupport.RawRoomClient teacher = new ClassRoomTestSupport.RawRoomClient(server);
            try {
                // The teacher enters first, and the wait below makes sure the student's screen
                // lists the teacher before any question is sent.
                teacher.send(ChatRoomSupport.CMD_ENTER_ROOM, TEACHER,
                        new EnterRoomSend(COURSE_ID, SID, CID, 0x04000000, (byte) 4, "f", 3, ""));
                waitFor("the teacher", () -> room.activity.getRoomBasicCompat().getRoomMember(TEACHER) != null);
                room.openChat();
                room.activity.getTabPager().itemPagers.setCurrentItem(1);
                waitFor("the question tab", () -> room.tab(ClassRoomQuestionFragment.class) != null
                        && room.tab(ClassRoomQuestionFragment.class).getView() != null);
                ClassRoomQuestionFragment questions = room.tab(ClassRoomQuestionFragment.class);
                RecyclerView list = questions.requireView().findViewById(R.id.rv_question);

                questions.requireView().findViewById(R.id.tv_question_input).performClick();
                waitFor("the input dialog", () -> ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing());
                Dialog input = ShadowDialog.getLatestDialog();
                ((EditText) input.findViewById(R.id.chat_input)).setText("What does 'noun' mean?");
                input.findViewById(R.id.tv_send).performClick();
                // The student's own question shows at once, and the tab title counts it.
                waitFor("the own question", () -> list.getAdapter().getItemCount() == 1);
                assertEquals("Questions(1)", title(room, 1));

                // the teacher gets it as the room's palette questionInfo<id>
                teacher.next(ChatRoomSupport.CMD_MOLE_PALETTE);
                // Only the first palette of the teacher's message is read.
                Palette palette = MolePalette.Companion.fromBuffer(ByteBuffer.wrap(teacher.body)).getPalettes().get(0);
                QuestionInfo asked = new QuestionInfo();
                asked.decode(palette.getData());
                // The id the app gave the question is learnt from the decoded data, and the
                // palette name must be "questionInfo" followed by that id.
                assertEquals("questionInfo" + asked.getQuestionId(), palette.getColor());
                assertEquals("What does 'noun' mean?", asked.getContent());
                assertEquals(uid, asked.getAskerId());

                // a classmate likes it
                asked.setLikedMember(new ArrayList<>(List.of(ChatRoomSupport.OTHER)));
                send(room.other, ChatRoomSupport.OTHER, asked);
                waitFor("the like", () -> "1 likes".equals(count(list)));

                // the teacher answers it on the board (as the tab's reply places it)
                asked.setWidth(480);
                asked.setHeight(240);
                asked.setX(400);
                asked.setY(240);
                send(teacher, TEACHER, asked);
                // With a board position set, the question leaves the open list and the tab title
                // drops to 0.
                waitFor("the question answered", () -> list.getAdapter().getItemCount() == 0);
                assertEquals("Questions(0)", title(room, 1));
                QuestionViewManager board = room.activity.getQuestionController();
                int[] size = board.dimensions;
                QuestionView card = board.questionViews.get(asked.getQuestionId());
                assertEquals(room.activity.findViewById(R.id.class_in_room_question_fl), card.getParent());
                assertEquals("What does 'noun' mean?", card.contentView.getText().toString());
                FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) card.getLayoutParams();
                // Board positions are on a 1280 by 720 grid scaled to the board's dimensions: if
                // dimensions were 640 by 360, x 400 gives a left margin of 200, y 240 a top margin
                // of 120, and width 480 a width of 240.
                assertEquals((int) (400f * size[0] / 1280), at.leftMargin);
                assertEquals((int) (240f * size[1] / 720), at.topMargin);
                assertEquals((int) (480f * size[0] / 1280), at.width);

                // the teacher moves it (a known card moves 11 px below the point)
                asked.setX(100);
                asked.setY(300);
                send(teacher, TEACHER, asked);
                // Taken before the move has been handled, so the wait passes only if the card
                // updates this same params object.
                FrameLayout.LayoutParams moved = (FrameLayout.LayoutParams) card.getLayoutParams();
                // With a 640 by 360 board, x 100 gives a left margin of 50, and y 300 gives 150
                // plus 11, which is 161.
                waitFor("the card moved", () -> moved.leftMargin == (int) (100f * size[0] / 1280)
                        && moved.topMargin == (int) (300f * size[1] / 720) + 11);

                // and removes it
                teacher.send(ChatRoomSupport.CMD_MOLE_PALETTE, TEACHER, new MolePaletteSend(new MolePalette(COURSE_ID, SID,
                        CID, (byte) 0, List.of(new Palette("questionInfo" + asked.getQuestionId(), 0, (short) 0,
                        new byte[0]))), (byte) 0));
                waitFor("the card removed", () -> card.getParent() == null && board.questionViews.isEmpty());
            } finally {
                // The teacher and the room are closed in the inner finally, and the server in the
                // outer one, so a failed check still releases all three.
                teacher.close();
                room.close();
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Packs the encoded question into a palette named "questionInfo" plus its id and sends it
     * under the given uid.
     */
    private static void send(ClassRoomTestSupport.RawRoomClient client, long uid, QuestionInfo question) throws Exception {
        client.send(ChatRoomSupport.CMD_MOLE_PALETTE, uid, new MolePaletteSend(new MolePalette(COURSE_ID, SID, CID,
                (byte) 0, List.of(new Palette("questionInfo" + question.getQuestionId(), 0, (short) 0,
                question.encode()))), (byte) 0));
    }

    private static String count(RecyclerView list) {
        // Returns null while the list has no rows, so the waits compare against null instead of
        // failing on a missing child.
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_count)).getText().toString();
    }

    /**
     * Tab titles are the TextView children of the pager's title container, in page order.
     */
    private static String title(ChatRoomSupport room, int tab) {
        return ((TextView) room.activity.getTabPager().titleContainer.getChildAt(tab)).getText().toString();
    }
}
