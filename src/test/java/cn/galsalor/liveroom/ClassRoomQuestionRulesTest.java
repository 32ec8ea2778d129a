/*
 * Checks the question list's rules at two levels. Two tests drive ClassRoomChatQuestionAdapter
 * directly: they fill a plain list with addQuestion, bind one row at a time through bind, and
 * record the adapter's like, reply and count callbacks into lists built by listener, so each click
 * can be compared with what was reported. The third test opens a room on the shared classroom
 * server and sends question palettes as another member through send, watching the activity's
 * pending questions and the question tab's RecyclerView. Every test first calls signIn, which
 * starts the server and logs in only on its first call.
 */
package cn.galsalor.liveroom;

import static cn.galsalor.liveroom.ClassRoomTestSupport.CID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.COURSE_ID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.SID;
import static cn.galsalor.liveroom.ClassRoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.liveroom.adapter.ClassRoomChatQuestionAdapter;
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo;
import cn.galsalor.protocol.liveroom.MolePalette;
import cn.galsalor.protocol.liveroom.MolePaletteSend;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.classroom.ClassroomServer;

/**
 * Rules of the question tab: a student likes another's question once and never the own one, the
 * list keeps the most liked first, a teacher replies instead of liking; a question that arrives
 * before the tab exists shows once it opens, and one sent again without content leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassRoomQuestionRulesTest {

    /** ControlFactory initializes once per process, so the stand-in and the login serve every test here */
    private static ClassroomServer server;

    /**
     * The server is started and the login done only while server is still null, so later calls do
     * nothing and the tests may run in any order.
     */
    private static void signIn(Application app) {
        if (server == null) {
            server = ClassroomServer.start(ClassroomServer.defaultDataDir(), 0, 0);
            ClassRoomTestSupport.login(app, server);
        }
    }

    @Test
    public void aStudentLikesOthersQuestionsOnceAndTheMostLikedComeFirst() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        // The logged-in id becomes the asker of one question, which makes that question the user's
        // own in the adapter's eyes.
        long self = AccountUtils.getCurrentLoginId();
        List<QuestionInfo> questions = new ArrayList<>();
        // The adapter is given the test's own list, so reading questions afterwards shows the
        // order the adapter left it in.
        ClassRoomChatQuestionAdapter adapter = new ClassRoomChatQuestionAdapter(app, questions, RoomIdentity.STUDENT.getValue());
        List<QuestionInfo> agreed = new ArrayList<>();
        adapter.listener = listener(agreed, new ArrayList<>());
        // Added in the order own, other, each with no likes; after the like below the order flips
        // to other, own, which shows that the liked question moves ahead.
        adapter.addQuestion(question("own", self));
        adapter.addQuestion(question("other", 1001));

        // Rows are looked up by id rather than by position because the like reorders the list.
        ClassRoomChatQuestionAdapter.QuestionViewHolder other = bind(app, adapter, "other");
        other.bumpView.performClick();
        assertEquals(List.of("other"), ids(agreed));
        assertEquals(List.of("other", "own"), ids(questions));
        // Bound again after the reorder so the fresh holder shows the liked state.
        other = bind(app, adapter, "other");
        assertTrue("liked", other.bumpView.isSelected());
        other.bumpView.performClick();
        // The second click on the same question sends no callback, and the count stays at the
        // single like.
        assertEquals("a second like is not sent", 1, agreed.size());
        assertEquals("1 likes", other.countView.getText().toString());

        // The own question is shown as selected even though nobody liked it, its click sends
        // nothing, and a student sees no reply button on it.
        ClassRoomChatQuestionAdapter.QuestionViewHolder own = bind(app, adapter, "own");
        assertTrue("the own question is marked", own.bumpView.isSelected());
        own.bumpView.performClick();
        assertEquals("the own question is not liked", 1, agreed.size());
        assertEquals(View.GONE, own.replyButton.getVisibility());
    }

    @Test
    public void aTeacherRepliesInsteadOfLiking() {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        List<QuestionInfo> questions = new ArrayList<>();
        // Built with the lecturer identity, which hides the like control and makes the reply
        // button the only action.
        ClassRoomChatQuestionAdapter adapter = new ClassRoomChatQuestionAdapter(app, questions, RoomIdentity.LECTURER.getValue());
        List<QuestionInfo> replied = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        adapter.listener = listener(new ArrayList<>(), replied, counts);
        adapter.addQuestion(question("q", 1001));

        ClassRoomChatQuestionAdapter.QuestionViewHolder holder = bind(app, adapter, "q");
        assertEquals(View.GONE, holder.bumpView.getVisibility());
        holder.replyButton.performClick();

        assertEquals(List.of("q"), ids(replied));
        assertTrue(questions.isEmpty());
        // Only the last reported count is checked: once the single question is replied to and
        // leaves the list, the count reported last is 0.
        assertEquals(Integer.valueOf(0), counts.get(counts.size() - 1));
    }

    @Test
    public void aQuestionBeforeTheTabOpensShowsAndOneWithoutContentLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn(app);
        ChatRoomSupport room = ChatRoomSupport.open(app, server);
        try {
            QuestionInfo early = question("early", ChatRoomSupport.OTHER);
            // Sent before the chat or the question tab is opened, so the activity keeps it in its
            // pending questions.
            send(room, early.getQuestionId(), early.encode());
            waitFor("the question held", () -> room.activity.getPendingQuestions().size() == 1);

            room.openChat();
            // Page 1 of the tab pager is the question tab; the wait below confirms the fragment
            // and its view exist before the list is read.
            room.activity.getTabPager().itemPagers.setCurrentItem(1);
            waitFor("the question tab", () -> room.tab(ClassRoomQuestionFragment.class) != null
                    && room.tab(ClassRoomQuestionFragment.class).getView() != null);
            RecyclerView list = room.tab(ClassRoomQuestionFragment.class).requireView().findViewById(R.id.rv_question);
            waitFor("the held question shown", () -> list.getChildCount() == 1);
            assertEquals("early", ((TextView) list.getChildAt(0).findViewById(R.id.tv_question_content)).getText().toString());
            // Showing the held question drains it from the pending list.
            assertTrue(room.activity.getPendingQuestions().isEmpty());

            // The same palette name with empty data withdraws the question, which clears it from
            // both the list and the pending questions.
            send(room, early.getQuestionId(), new byte[0]);
            waitFor("the question removed", () -> list.getAdapter().getItemCount() == 0);
            assertFalse(room.activity.getPendingQuestions().contains(early));
        } finally {
            room.close();
        }
    }

    /**
     * The content doubles as the question id so the tests can address questions by their text; the
     * liked list starts empty rather than null, so the like count starts at 0.
     */
    private static QuestionInfo question(String content, long asker) {
        QuestionInfo q = new QuestionInfo();
        q.setQuestionId(content);
        q.setContent(content);
        q.setAskerId(asker);
        q.setLikedMember(new ArrayList<>());
        return q;
    }

    /**
     * Wraps the data in a palette named "questionInfo" plus the id, inside a MolePalette for the
     * test lesson, and sends it from the other member under that member's id; passing empty data
     * produces a withdrawal.
     */
    private static void send(ChatRoomSupport room, String questionId, byte[] data) throws Exception {
        room.other.send(ChatRoomSupport.CMD_MOLE_PALETTE, ChatRoomSupport.OTHER, new MolePaletteSend(new MolePalette(
                COURSE_ID, SID, CID, (byte) 0, List.of(new Palette("questionInfo" + questionId, 0, (short) 0, data))),
                (byte) 0));
    }

    /**
     * Makes a fresh holder inside a throwaway FrameLayout parent and binds it at the question's
     * current index; an unknown id fails the test with an AssertionError instead of returning
     * null.
     */
    private static ClassRoomChatQuestionAdapter.QuestionViewHolder bind(Application app,
            ClassRoomChatQuestionAdapter adapter, String id) {
        for (int i = 0; i < adapter.questions.size(); i++) {
            if (adapter.questions.get(i).getQuestionId().equals(id)) {
                ClassRoomChatQuestionAdapter.QuestionViewHolder holder =
                        (ClassRoomChatQuestionAdapter.QuestionViewHolder) adapter.onCreateViewHolder(new FrameLayout(app), 0);
                adapter.onBindViewHolder(holder, i);
                return holder;
            }
        }
        throw new AssertionError("no question " + id);
    }

    /**
     * The two-list form throws the reported counts away.
     */
    private static ClassRoomChatQuestionAdapter.ReplyQuestionListener listener(List<QuestionInfo> agreed,
            List<QuestionInfo> replied) {
        return listener(agreed, replied, new ArrayList<>());
    }

    /**
     * Every callback appends to its list, so a test can tell both which questions were reported
     * and how many times.
     */
    private static ClassRoomChatQuestionAdapter.ReplyQuestionListener listener(List<QuestionInfo> agreed,
            List<QuestionInfo> replied, List<Integer> counts) {
        return new ClassRoomChatQuestionAdapter.ReplyQuestionListener() {
            @Override
            public void clickItem(QuestionInfo question) {
                replied.add(question);
            }

            @Override
            public void clickAgreeItem(QuestionInfo question) {
                agreed.add(question);
            }

            @Override
            public void unreadQuestionCount(int number) {
                counts.add(number);
            }
        };
    }

    /**
     * Keeps the list order, so order assertions compare ids.
     */
    private static List<String> ids(List<QuestionInfo> questions) {
        List<String> ids = new ArrayList<>();
        for (QuestionInfo q : questions) {
            ids.add(q.getQuestionId());
        }
        return ids;
    }
}
