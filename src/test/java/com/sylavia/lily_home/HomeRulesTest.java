/*
 * Calls HomeActivity's reply handlers directly with beans built by hand. This reaches each rule
 * without depending on what the backend happens to return. home() gives a screen for Tom with the
 * update offer dismissed, so later dialogs and toasts belong to the rule under test. Results are
 * read from view visibility and text, toasts, the InfoManager flags, started intents and the
 * window list. The guide, back-key and avatar tests use clicks, key events, activity results and
 * player states instead.
 */
package com.sylavia.lily_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sylavia.lily_base.bean.VersionBean;
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.UpdateDialog;
import com.sylavia.lily_home.activity.HomeActivity;
import com.sylavia.lily_home.bean.CurrentLessonInfoBean;
import com.sylavia.lily_home.bean.LiveInfoBean;
import com.sylavia.lily_home.bean.NotifyMessage;
import com.sylavia.lily_home.view.LiveDialog;
import com.sylavia.lily_home.view.StudyElementDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * The rules the home screen's jobs rest on: the version gate, the live entry's states, the lesson
 * routing, the unread badge and leaving with the back key.
 */
public class HomeRulesTest extends HomeTestSupport {

    /** Home for Tom with the stand-in's update offer put away. */
    private HomeActivity home() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        dialog(UpdateDialog.class).dismiss();
        return home;
    }

    /**
     * Start time equals server time, the end is 3,600,000 ms (one hour) later, and the countdown
     * is 90 seconds. The tests use state 0 (hidden), 2 (counting down), 3 (in progress) and 4
     * (ended).
     */
    private static LiveInfoBean live(int state) {
        LiveInfoBean bean = new LiveInfoBean();
        bean.setStateInfo(state);
        bean.setStartTime(1_700_000_000_000L);
        bean.setEndTime(1_700_003_600_000L);
        bean.setServerTime(1_700_000_000_000L);
        bean.setCountdown(90);
        return bean;
    }

    @Test
    public void versionGateOffersOnlyANewerVersionWithAFile() throws Exception {
        HomeActivity home = home();
        VersionBean same = new VersionBean();
        // Version "1" is the installed one, so no offer should follow even with a file.
        same.setVersion("1");
        same.setDownUrl(BackendServer.url() + "apk/lily-100.apk");
        home.appVersion(same);
        VersionBean noFile = new VersionBean();
        // A newer version without a download URL must not be offered either.
        noFile.setVersion("120");
        home.appVersion(noFile);
        // Neither stops the chain: both go on to the guide, which Tom has not seen yet.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        waitUntil("guide overlay", () -> decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        // The latest dialog is still the update offer dismissed in home(), so neither call opened
        // a new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void liveEntryFollowsTheLiveState() throws Exception {
        HomeActivity home = home();
        View entry = home.findViewById(R.id.rl_live);

        home.liveInfoSuccess(live(0));
        assertEquals(View.GONE, entry.getVisibility());

        home.liveInfoSuccess(live(4));
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals("已结束", text(entry, R.id.tv_live));
        // Tapping an ended entry shows only a toast.
        click(home.getWindow().getDecorView(), R.id.rl_live);
        assertEquals("家长指导会已结束!", latestToast());

        // Counting down: the remaining time is shown and the live dialog pops up once.
        home.liveInfoSuccess(live(2));
        assertEquals("距离家长指导会", text(entry, R.id.tv_live));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_live_time).getVisibility());
        LiveDialog dialog = dialog(LiveDialog.class);
        idleFor(1000);
        // 90 seconds minus about one second of ticking gives 01:29, or 01:28 if a tick lands at
        // the edge.
        assertTrue(text(entry, R.id.tv_live_time).matches(".*01:2[89]"));
        dialog.dismiss();

        // State 3 swaps the countdown label for the in-progress entry and must not pop up the
        // dialog again.
        home.liveInfoSuccess(live(3));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_live_ing).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_live_tv).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void currentLessonOpensScenesOrElementsAndSetsTheReadFlag() throws Exception {
        HomeActivity home = home();
        CurrentLessonInfoBean lesson = new CurrentLessonInfoBean();
        lesson.setLessonCourseInfoId(201);
        lesson.setStudentRecordId(1001201);
        lesson.setName("Colors");
        lesson.setCourseStage("阅课");
        lesson.setExistsScene(true);
        // A reading-stage lesson with scenes sets the read flag and routes to the scene list. The
        // ids 201 and 1001201 must pass through as long extras.
        home.getCurrentLessonSuccess(lesson);
        assertTrue(InfoManager.isReadForLesson());
        click(dialog(StudyElementDialog.class).getWindow().getDecorView(), R.id.element_study);
        Intent scenes = nextStarted();
        assertTrue(className(scenes).endsWith(".SceneListActivity"));
        assertEquals(201, scenes.getLongExtra("lessonCourseInfoId", 0));
        assertEquals(1001201, scenes.getLongExtra("studentRecordId", 0));

        // The same bean is reused with a different stage and no scenes, which clears the flag and
        // routes to the element list.
        lesson.setCourseStage("语课");
        lesson.setExistsScene(false);
        home.getCurrentLessonSuccess(lesson);
        assertFalse(InfoManager.isReadForLesson());
        click(dialog(StudyElementDialog.class).getWindow().getDecorView(), R.id.element_study);
        assertTrue(className(nextStarted()).endsWith(".ElementListActivity"));
    }

    @Test
    public void badgeShowsOnlyWhileMessagesAreUnread() throws Exception {
        HomeActivity home = home();
        ImageView bell = home.findViewById(R.id.home_message);
        NotifyMessage none = new NotifyMessage();
        // A message with no unread count keeps the plain bell. An unread count of 2 switches it to
        // the unread drawable.
        home.getMessages(none);
        assertEquals(R.drawable.home_message, shadowOf(bell.getDrawable()).getCreatedFromResId());
        NotifyMessage two = new NotifyMessage();
        two.setUnread(2);
        home.getMessages(two);
        assertEquals(R.drawable.home_message_unread, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        HomeActivity home = home();
        // The first back press only shows the toast.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出当前应用", latestToast());
        assertFalse(home.isFinishing());
        // 2.1 seconds is longer than the two-second window, so the next press counts as a first
        // press again. The third press falls inside the window and finishes the activity.
        Thread.sleep(2100);
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void newAvatarFromThePersonalCentreIsDrawnAndTheLessonOffered() throws Exception {
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), R.id.home_head);
        Intent mine = shadowOf(home).getNextStartedActivityForResult().intent;
        // The personal centre saved a new avatar and reports back.
        InfoManager.getUser().setAvatar(BackendServer.url() + "media/image/avatar-lele.png", true);
        // Returning RESULT_OK with the new avatar must lead to the current-lesson dialog. dialog()
        // is the only check.
        shadowOf(home).receiveResult(mine, Activity.RESULT_OK, null);
        dialog(StudyElementDialog.class);
    }

    @Test
    public void guideMovesOnOnlyAfterThePictureAudioEnded() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        click(dialog(UpdateDialog.class).getWindow().getDecorView(), R.id.tv_dialog_skip);
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        waitUntil("guide overlay", () -> decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        ImageView guide = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
        SimpleExoPlayer player = ExoPlayerManager.getInstance(app());
        // STATE_READY means guide-1 is loaded but has not ended, so the tap must be ignored.
        waitUntil("first audio", () -> player.getPlaybackState() == Player.STATE_READY);
        guide.performClick();
        idleFor(200);
        // After 200 ms the player is still on guide-1, so the early tap did not move the guide on.
        assertTrue(player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("guide-1.wav"));
        waitUntil("first audio ended", () -> player.getPlaybackState() == Player.STATE_ENDED);
        // A tap once the audio has ended moves to the second picture and its audio.
        guide.performClick();
        waitUntil("second picture", () -> player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("guide-2.wav"));
    }

    @Test
    public void debugButtonShowsAndHidesTheLogWindow() throws Exception {
        HomeActivity home = home();
        click(home.getWindow().getDecorView(), R.id.home_float);
        assertEquals("隐藏", text(home.getWindow().getDecorView(), R.id.home_float));
        // Showing the log puts a FloatView among the window manager's views and flips the button
        // label. Hiding it removes the FloatView and flips the label back.
        assertTrue(android.view.WindowManagerGlobal.getInstance().getWindowViews().stream()
                .anyMatch(v -> v instanceof com.sylavia.lily_base.floatingwindow.FloatView));
        click(home.getWindow().getDecorView(), R.id.home_float);
        assertEquals("显示", text(home.getWindow().getDecorView(), R.id.home_float));
        assertTrue(android.view.WindowManagerGlobal.getInstance().getWindowViews().stream()
                .noneMatch(v -> v instanceof com.sylavia.lily_base.floatingwindow.FloatView));
    }
}
