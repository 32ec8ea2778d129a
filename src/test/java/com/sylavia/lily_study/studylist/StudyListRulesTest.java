/*
 * Each test opens a real screen, by ARouter path or by a built intent, against the backend
 * StudyTestSupport starts, waits for its list to load, binds the row it needs and taps it, then
 * checks the toast and that no screen was started. The gallery test instead builds a bare
 * RecyclerView with a GalleryLayoutManager and a 20-item adapter and checks where it lays out.
 * bind() creates and binds a fresh holder outside the list, so any row can be read and tapped
 * whether it was laid out or not.
 */
package com.sylavia.lily_study.studylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.studylist.activity.ElementListActivity;
import com.sylavia.lily_study.studylist.activity.WeekListActivity;
import com.sylavia.lily_study.view.zoomrecyclerview.GalleryLayoutManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * What the study lists refuse: the lessons of a week not open yet, an element not unlocked yet,
 * and likes on the board of a week that is over; and where their gallery opens.
 */
public class StudyListRulesTest extends StudyTestSupport {

    @Test
    public void weekNotOpenYet_itsLessonsStayClosed() {
        WeekListActivity screen = openPath("/study/WeekListActivity");
        RecyclerView weeks = screen.findViewById(R.id.rv_list);
        // The list must hold four rows; the test taps row 3, the last of them.
        waitUntil("the weeks", () -> weeks.getAdapter().getItemCount() == 4);

        // The holder from bind() is detached, but its click listener still runs the adapter's own
        // logic.
        click(bind(weeks, 3).findViewById(R.id.ll_voice));

        assertEquals("请学习已解锁内容", latestToast());
        // peek leaves the queue untouched; null means the tap started no screen.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void elementNotUnlockedYet_tapShowsWhyAndOpensNothing() {
        // The studentRecordId is built as userId * 1000 + 201, so a userId of 3 gives 3201 for
        // lesson 201.
        ARouter.getInstance().build("/study/ElementListActivity")
                .withLong("studentRecordId", userId * 1000 + 201)
                .withLong("lessonCourseInfoId", 201)
                .navigation();
        ElementListActivity screen = open(nextStarted());
        RecyclerView stories = screen.findViewById(R.id.rv_list);
        waitUntil("the stories", () -> stories.getAdapter().getItemCount() >= 3);
        // "Speak" starts with "Follow me", locked until "Watch & listen" is done
        RecyclerView speak = bind(stories, 1).findViewById(R.id.rv_element_item);
        View followMe = bind(speak, 0);
        assertEquals("Follow me", ((TextView) followMe.findViewById(R.id.tv_element_title)).getText().toString());

        click(followMe);

        // waitUntil runs the looper until the toast text matches, up to the 20-second limit
        // StudyTestSupport sets.
        waitUntil("the answer", () -> "请学习解锁内容".equals(latestToast()));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void boardOfAWeekThatIsOver_likesRefused() {
        ARouter.getInstance().build("/study/RankBoardActivity")
                .withLong("lessonCourseInfoId", 101)
                .withLong("studentRecordId", userId * 1000 + 101)
                .withLong("classId", 1)
                .withString("lessonName", "Hello Lily")
                .navigation();
        android.app.Activity board = open(nextStarted());
        RecyclerView rows = board.findViewById(R.id.rv_rank);
        waitUntil("the board", () -> rows.getAdapter().getItemCount() == 4);
        // Rows are scanned from 0 until the username matches, so the test does not depend on where
        // the board ranks that user.
        int lele = 0;
        while (!"乐乐".equals(((TextView) bind(rows, lele).findViewById(R.id.tv_username)).getText().toString())) {
            lele++;
        }

        click(bind(rows, lele).findViewById(R.id.ll_rank_like_state));

        assertEquals("课程已锁定,不能进行点赞哦!", latestToast());
        // Time is let pass so any late change to the like count would show before it is checked.
        idleFor(1000);
        assertEquals("0", ((TextView) bind(rows, lele).findViewById(R.id.tv_rank_like_count)).getText().toString());
    }

    @Test
    public void galleryOpenedAtALaterItem_centresAndSelectsIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // The host is 300 pixels wide, the width the centring check below uses.
        host.setContentView(list, new ViewGroup.LayoutParams(300, 100));
        GalleryLayoutManager gallery = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        // 5 is the position the gallery should open at.
        gallery.attach(list, 5);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Each item is 60 pixels wide.
                item.setLayoutParams(new RecyclerView.LayoutParams(60, 100));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Idling lets the layout pass run before the checks.
        idleFor(100);

        assertEquals(5, gallery.getCurSelectedPosition());
        // Centred means (300 - 60) / 2 = 120 pixels from the left edge.
        assertEquals((300 - 60) / 2, gallery.findViewByPosition(5).getLeft());
    }

    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
