/*
 * Opens a lesson's rank and complete boards through ARouter with the same lesson, record, class
 * and name extras, and checks that a tap on a row's like or remind control raises that row's
 * count. row() creates and binds a fresh view holder from the adapter instead of reading an
 * attached child, so every read reflects the adapter's current data. position() finds a
 * classmate's row by name on the complete board.
 */
package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.R;

import org.junit.Test;

/**
 * The rank and complete boards of a lesson, opened as the lesson report opens them: Tom's class
 * on "Colors" (two classmates finished, one not), a like on the rank board and a remind on the
 * complete board, each shown on the board loaded again after it.
 */
public class BoardJobTest extends StudyTestSupport {

    /**
     * ARouter's navigation leaves a started intent that nextStarted() returns and open() launches;
     * the record id follows the userId * 1000 + lesson form used elsewhere.
     */
    private <A extends android.app.Activity> A openBoard(String path) {
        ARouter.getInstance().build(path)
                .withLong("lessonCourseInfoId", 201)
                .withLong("studentRecordId", userId * 1000 + 201)
                .withLong("classId", 1)
                .withString("lessonName", "Colors")
                .navigation();
        return open(nextStarted());
    }

    @Test
    public void rankBoard_likeAFinishedClassmate_countShownAfterReload() {
        android.app.Activity board = openBoard("/study/RankBoardActivity");
        RecyclerView rows = board.findViewById(R.id.rv_rank);
        // The board counts as loaded once the adapter holds 4 items.
        waitUntil("the board", () -> rows.getAdapter().getItemCount() == 4);
        // finished first, by score: 朵朵 91, 乐乐 88
        assertEquals("朵朵", text(row(rows, 0), R.id.tv_username));
        assertEquals("91", text(row(rows, 0), R.id.tv_rank_score));
        assertEquals("0", text(row(rows, 0), R.id.tv_rank_like_count));

        // The like goes on row 0; the second row's count staying at 0 checks that it lands on that
        // row only.
        click(row(rows, 0).findViewById(R.id.ll_rank_like_state));

        waitUntil("the like on the board", () -> "1".equals(text(row(rows, 0), R.id.tv_rank_like_count)));
        assertEquals("0", text(row(rows, 1), R.id.tv_rank_like_count));
    }

    @Test
    public void completeBoard_remindAClassmateNotDone_shownAfterReload() {
        android.app.Activity board = openBoard("/study/CompleteBoardActivity");
        RecyclerView rows = board.findViewById(R.id.rv_rank);
        waitUntil("the board", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("完成榜", ((TextView) board.findViewById(R.id.tv_board_name)).getText().toString());
        // 乐乐 reminded Tom on this lesson
        assertEquals("1人提醒了我", ((TextView) board.findViewById(R.id.tv_remind_count)).getText().toString());
        int doudou = position(rows, "豆豆");
        // "--" in the completion time column is what this board shows for the classmate who has
        // not finished.
        assertEquals("--", text(row(rows, doudou), R.id.tv_complete_time));
        assertEquals("0", text(row(rows, doudou), R.id.tv_like_remind_count));

        click(row(rows, doudou).findViewById(R.id.ll_complete_like_remind_state));

        waitUntil("the remind on the board", () -> "1".equals(text(row(rows, doudou), R.id.tv_like_remind_count)));
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call creates and binds a new holder, so views from an earlier call are never
        // updated; waitUntil lambdas call row() again to see new data.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Matches on tv_complete_username, so it applies to complete-board rows; a name that is not
     * found fails the test with an AssertionError.
     */
    private static int position(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(list, i), R.id.tv_complete_username))) {
                return i;
            }
        }
        throw new AssertionError(name + " not on the board");
    }
}
