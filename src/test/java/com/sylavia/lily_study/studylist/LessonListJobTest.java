package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.activity.ElementListActivity;
import com.sylavia.lily_study.studylist.activity.LessonListActivity;
import com.sylavia.lily_study.view.lessonTable.LessonTableDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.ExerciseProbe;

/**
 * The lesson list of a week, opened as the week card's 语课 entry opens it: this week's voice
 * lesson with its state, the week's lesson table in its dialog (each lesson's state, its elements'
 * question counts and media lengths), and the lesson in progress opening its element list.
 */
public class LessonListJobTest extends StudyTestSupport {

    @Test
    public void voiceLessonsOfThisWeek_lessonTable_lessonInProgressOpensItsElements() {
        // Tom has watched and listened to the first two elements of Colors
        ExerciseProbe.done(userId, 5201, 5202);
        ARouter.getInstance().build("/study/LessonListActivity")
                .withLong("weekId", 2).withLong("classId", 1).withInt("type", 100).navigation();
        LessonListActivity screen = open(nextStarted());
        View root = screen.getWindow().getDecorView();
        RecyclerView lessons = root.findViewById(R.id.rv_list);

        waitUntil("the lessons", () -> lessons.getAdapter().getItemCount() == 1);
        assertEquals("第2周 语课", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView.ViewHolder colors = bind(lessons, 0);
        assertEquals("Colors", ((TextView) colors.itemView.findViewById(R.id.tv_lesson_title)).getText().toString());

        // the week is open, so its lesson table can be looked at: the phonics lessons of week 2
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_lesson_table).getVisibility());
        click(root.findViewById(R.id.rl_lesson_table));
        LessonTableDialog table = waitForFragment(screen, LessonTableDialog.class);
        RecyclerView tableRows = table.getDialog().findViewById(R.id.rv_lesson);
        assertEquals(1, tableRows.getAdapter().getItemCount());
        View row = bind(tableRows, 0).itemView;
        assertEquals("学习中", ((TextView) row.findViewById(R.id.tv_study_state)).getText().toString());
        RecyclerView stories = row.findViewById(R.id.rv_story);
        // colors.mp4 15 s, color-chant.wav 6 s; the ABC choice has 2 questions
        assertEquals("[0'15\"]", elementCount(stories, 0, 0));
        assertEquals("[0'06\"]", elementCount(stories, 0, 1));
        assertEquals("[共2题]", elementCount(stories, 1, 2));
        table.dismiss();

        // Colors is in progress (state 2, no scenes): its element list, with Tom's record
        click(colors.itemView.findViewById(R.id.rl_lesson_item));
        Intent elements = nextStarted();
        assertEquals(ElementListActivity.class.getName(), className(elements));
        assertEquals(201L, elements.getLongExtra("lessonCourseInfoId", -1));
        assertEquals(userId * 1000 + 201, elements.getLongExtra("studentRecordId", -1));

        // all of Colors done: the table shows it passed
        ExerciseProbe.done(userId, ExerciseProbe.lessonElements(201).stream().mapToLong(Long::longValue).toArray());
        click(root.findViewById(R.id.rl_lesson_table));
        LessonTableDialog passedTable = waitForFragment(screen, LessonTableDialog.class);
        RecyclerView passed = passedTable.getDialog().findViewById(R.id.rv_lesson);
        waitUntil("the passed state", () -> "已通关".equals(
                ((TextView) bind(passed, 0).itemView.findViewById(R.id.tv_study_state)).getText().toString()));
    }

    @Test
    public void lessonTableShown_screenRotates_screenComesBackWithoutTheTable() {
        ARouter.getInstance().build("/study/LessonListActivity")
                .withLong("weekId", 2).withLong("classId", 1).withInt("type", 100).navigation();
        ActivityController<LessonListActivity> screen = Robolectric.buildActivity(LessonListActivity.class, nextStarted()).setup();
        View table = screen.get().findViewById(R.id.rl_lesson_table);
        waitUntil("the lesson table entry", () -> table.getVisibility() == View.VISIBLE);
        click(table);
        waitForFragment(screen.get(), LessonTableDialog.class);

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("lessonTable"));
    }

    /** The count or length shown beside one element of one story of a lesson table row. */
    private static String elementCount(RecyclerView stories, int story, int element) {
        RecyclerView elements = bind(stories, story).itemView.findViewById(R.id.rv_element);
        return ((TextView) bind(elements, element).itemView.findViewById(R.id.tv_element_time_count)).getText().toString();
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
