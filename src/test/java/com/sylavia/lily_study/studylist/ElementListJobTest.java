/*
 * Opens a lesson's element list or scene list through ARouter and follows the screens they start,
 * checking each started intent's target class and extras. openLesson builds the record id as
 * userId * 1000 + lesson id, so lesson 101 for user 7 gets record 7101. List rows are read by
 * creating and binding view holders directly from each adapter. boardFromReport is the shared tail
 * of the two report tests: it checks that the footer's report icon is lit, opens the evaluation
 * report, waits for its rank text, taps the board button and returns the board intent for the
 * caller to check.
 */
package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.EvaluationReportActivity;
import com.sylavia.lily_study.studylist.activity.CompleteBoardActivity;
import com.sylavia.lily_study.studylist.activity.ElementListActivity;
import com.sylavia.lily_study.studylist.activity.RankBoardActivity;
import com.sylavia.lily_study.studylist.activity.SceneElementListActivity;
import com.sylavia.lily_study.studylist.activity.SceneListActivity;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * The lists of a lesson, opened as the lesson list opens them: the element list (stories of
 * elements, with its Start / Review and next-lesson buttons) and, for a lesson with scenes, the
 * scene list and the element list of one scene. A finished lesson's report icon (the list's footer)
 * opens the lesson report, and the report's board button its rank or complete board.
 */
public class ElementListJobTest extends StudyTestSupport {

    /**
     * Returns whichever activity the started intent targets, typed by the caller's assignment.
     */
    private <A extends android.app.Activity> A openLesson(String path, long lessonId) {
        ARouter.getInstance().build(path)
                .withLong("studentRecordId", userId * 1000 + lessonId)
                .withLong("lessonCourseInfoId", lessonId)
                .navigation();
        return open(nextStarted());
    }

    @Test
    public void finishedLesson_reviewAndNextLesson_opensTheNextLessonsList() {
        // Lesson 101 is finished in the probe's data, so this list shows Review and the
        // next-lesson button.
        ElementListActivity screen = openLesson("/study/ElementListActivity", 101);
        View root = screen.getWindow().getDecorView();
        Button orange = root.findViewById(R.id.btn_orange);

        // The orange button turns visible only after the list has loaded, so its text is read only
        // after this wait.
        waitUntil("the buttons", () -> orange.getVisibility() == View.VISIBLE);
        assertEquals("Review", ((Button) root.findViewById(R.id.btn_blue)).getText().toString());
        assertEquals("To next lesson", orange.getText().toString());

        // The intent for the next lesson targets the same activity with lesson 201 and record
        // userId * 1000 + 201, the same formula openLesson uses.
        click(orange);
        Intent next = nextStarted();
        assertEquals(ElementListActivity.class.getName(), className(next));
        assertEquals(201L, next.getLongExtra("lessonCourseInfoId", -1));
        assertEquals(userId * 1000 + 201, next.getLongExtra("studentRecordId", -1));
    }

    @Test
    public void lessonWithScenes_sceneList_openSceneShowsItsElements() {
        SceneListActivity scenes = openLesson("/study/SceneListActivity", 202);
        RecyclerView list = scenes.findViewById(R.id.rv_list);
        // The adapter may still be null on the first polls, so it is checked before its count is
        // read.
        waitUntil("the scenes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(first, 0);
        assertEquals("In the shop", ((TextView) first.itemView.findViewById(R.id.tv_scene_title)).getText().toString());
        // Tapping the first scene row must start the scene's element list with scene id 6201 and
        // typeScene 700.
        click(first.itemView.findViewById(R.id.rl_scene_item));
        Intent sceneIntent = nextStarted();
        assertEquals(SceneElementListActivity.class.getName(), className(sceneIntent));
        assertEquals(6201L, sceneIntent.getLongExtra("sceneCourseInfoId", -1));
        assertEquals(700, sceneIntent.getIntExtra("typeScene", -1));

        // open() starts the intent captured above, so the scene screen receives exactly the extras
        // just checked.
        SceneElementListActivity scene = open(sceneIntent);
        RecyclerView elements = scene.findViewById(R.id.rv_scene_element_item);
        waitUntil("the scene's elements", () -> elements.getAdapter().getItemCount() == 2);
        assertEquals("In the shop", ((TextView) scene.findViewById(R.id.mtv_scene_element_title)).getText().toString());
        assertEquals("Start", ((Button) scene.findViewById(R.id.btn_blue)).getText().toString());
    }

    @Test
    public void finishedLesson_reportIcon_opensReportAndItsRankBoard() {
        ElementListActivity screen = openLesson("/study/ElementListActivity", 101);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Hello Lily: one story, then the report footer
        waitUntil("the report footer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The icon id differs by list: the element list's footer carries iv_evaluation_report.
        Intent board = boardFromReport(list, R.id.iv_evaluation_report, 101);

        assertEquals(RankBoardActivity.class.getName(), className(board));
        RecyclerView rows = open(board).findViewById(R.id.rv_rank);
        waitUntil("the rank board", () -> rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void finishedSceneLesson_reportIcon_opensReportAndItsCompleteBoard() {
        // The scene elements are marked done before the list opens, so the lesson is finished when
        // the scene list loads its footer.
        ExerciseProbe.done(userId, 5221, 5222, 5223);
        SceneListActivity screen = openLesson("/study/SceneListActivity", 202);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The Red Hat: two scenes, then the report footer
        waitUntil("the report footer", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // The scene list's footer carries iv_scene_report rather than iv_evaluation_report.
        Intent board = boardFromReport(list, R.id.iv_scene_report, 202);

        // ranked by words, so its board is the complete board
        assertEquals(CompleteBoardActivity.class.getName(), className(board));
        RecyclerView rows = open(board).findViewById(R.id.rv_rank);
        waitUntil("the complete board", () -> rows.getAdapter().getItemCount() > 0);
    }

    /** Taps the lit report icon in the list's last row, then the report's board button. */
    private Intent boardFromReport(RecyclerView list, int icon, long lessonId) {
        // The footer is the last item; the callers' waits fix the count at 2 or 3 before this
        // runs, giving index 1 or 2.
        int footer = list.getAdapter().getItemCount() - 1;
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(footer));
        list.getAdapter().bindViewHolder(holder, footer);
        ImageView report = holder.itemView.findViewById(icon);
        // The drawable must be created from evaluation_report_light, so an unlit icon fails here
        // before any tap.
        assertEquals(R.mipmap.evaluation_report_light, shadowOf(report.getDrawable()).getCreatedFromResId());

        click(report);
        Intent intent = nextStarted();
        assertEquals(EvaluationReportActivity.class.getName(), className(intent));
        assertEquals(lessonId, intent.getLongExtra("lessonCourseInfoId", -1));
        EvaluationReportActivity screen = open(intent);
        TextView rank = screen.findViewById(R.id.tv_rank);
        // The rank text is empty until the report data has loaded, so the board button is tapped
        // only after this wait.
        waitUntil("the report", () -> !rank.getText().toString().isEmpty());

        // Only the lesson id of the board intent is checked here; each caller checks which board
        // class it targets.
        click(screen.findViewById(R.id.iv_record_list));
        Intent board = nextStarted();
        assertEquals(lessonId, board.getLongExtra("lessonCourseInfoId", -1));
        return board;
    }
}
