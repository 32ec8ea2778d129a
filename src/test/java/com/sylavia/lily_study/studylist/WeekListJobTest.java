package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.activity.LessonListActivity;
import com.sylavia.lily_study.studylist.activity.WeekListActivity;
import com.sylavia.lily_study.view.pointnovelwhole.PointNovelVideoNoticeDialog;
import com.sylavia.lily_study.view.pointnovelwhole.WholeLookDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The week list, opened by its path as home's school tile does: the weeks of the course in the
 * carousel with their locked / open / not yet open states, the notices (shown together once, then
 * each kind new until read) and the parent-meeting entry, from the stand-in's course, notices and
 * live data.
 */
public class WeekListJobTest extends StudyTestSupport {

    @Test
    public void weeksWithStates_noticesReadOnce_liveEntryNotYetOpen_voiceLessonsOfOpenWeek() {
        WeekListActivity screen = openPath("/study/WeekListActivity");
        View root = screen.getWindow().getDecorView();
        RecyclerView weeks = root.findViewById(R.id.rv_list);

        waitUntil("the weeks", () -> weeks.getAdapter().getItemCount() == 4);
        assertEquals("Lily英语启蒙", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        // header ("how to study" video, not watched yet) then weeks 1-3: past, this week, next week
        assertEquals("如何上课", ((TextView) root.findViewById(R.id.tv_locate)).getText().toString());
        assertEquals("已锁定", weekText(weeks, 1, R.id.tv_lock_time));
        assertTrue(weekText(weeks, 2, R.id.tv_lock_time).endsWith("锁定"));
        assertEquals("语课(1节)", weekText(weeks, 2, R.id.tv_voice));
        assertEquals("阅课(1节)", weekText(weeks, 2, R.id.tv_read));
        assertTrue(weekText(weeks, 3, R.id.tv_lock_time).endsWith("解锁"));

        // every notice kind is new: they pop up together once, and each entry shows its badge
        PointNovelVideoNoticeDialog all = waitForFragment(screen, PointNovelVideoNoticeDialog.class);
        assertEquals(3, ((RecyclerView) all.getDialog().findViewById(R.id.rv_dialog)).getAdapter().getItemCount());
        all.dismiss();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_all_look_new).getVisibility());

        // the whole-look videos open in their dialog; reading them clears that badge only
        click(root.findViewById(R.id.rl_all_look));
        waitForFragment(screen, WholeLookDialog.class);
        waitUntil("the whole-look badge to go", () -> root.findViewById(R.id.iv_all_look_new).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_novel_record_new).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_big_review_read_new).getVisibility());

        // Tom's class meets in 45 minutes (the room opens 30 minutes before): time shown, not open
        waitUntil("the live entry", () -> root.findViewById(R.id.rl_live).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) root.findViewById(R.id.tv_live)).getText().toString().endsWith("家长指导会"));
        click(root.findViewById(R.id.rl_live));
        assertTrue(latestToast().startsWith("指导会还未开始"));

        // this week's voice lessons: the lesson list of week 2, class 1, type 100
        RecyclerView.ViewHolder week2 = bind(weeks, 2);
        click(week2.itemView.findViewById(R.id.ll_voice));
        Intent lessons = nextStarted();
        assertEquals(LessonListActivity.class.getName(), className(lessons));
        assertEquals(2L, lessons.getLongExtra("weekId", -1));
        assertEquals(1L, lessons.getLongExtra("classId", -1));
        assertEquals(100, lessons.getIntExtra("type", -1));
    }

    @Test
    public void noticesShown_screenRotates_screenComesBackWithoutThem() {
        ARouter.getInstance().build("/study/WeekListActivity").navigation();
        ActivityController<WeekListActivity> screen = Robolectric.buildActivity(WeekListActivity.class, nextStarted()).setup();
        waitForFragment(screen.get(), PointNovelVideoNoticeDialog.class);

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("notice"));
    }

    @Test
    public void wholeLookShown_screenRotates_screenComesBackWithoutIt() {
        ARouter.getInstance().build("/study/WeekListActivity").navigation();
        ActivityController<WeekListActivity> screen = Robolectric.buildActivity(WeekListActivity.class, nextStarted()).setup();
        waitForFragment(screen.get(), PointNovelVideoNoticeDialog.class).dismiss();
        click(screen.get().findViewById(R.id.rl_all_look));
        waitForFragment(screen.get(), WholeLookDialog.class);

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("whole"));
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String weekText(RecyclerView list, int position, int id) {
        return ((TextView) bind(list, position).itemView.findViewById(id)).getText().toString();
    }
}
