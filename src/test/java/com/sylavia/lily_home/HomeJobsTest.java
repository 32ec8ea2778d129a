/*
 * Each test logs in a user of the test backend, starts HomeActivity and follows the chain the
 * screen runs on its own: the update offer, the guide overlay, the live entry, then the avatar
 * prompt or the current lesson. Replies and playback arrive asynchronously, so every step waits
 * with waitUntil on a view, dialog or player state instead of asserting at once. Audio is checked
 * through the ExoPlayerManager singleton that the screen also plays through, and navigation
 * through the intents the activity started. Guide and volume state are set before start through
 * RetrofitHelper and InfoManager, to pick which branch of the chain runs.
 */
package com.sylavia.lily_home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.UpdateDialog;
import com.sylavia.lily_home.activity.GameWebViewActivity;
import com.sylavia.lily_home.activity.HomeActivity;
import com.sylavia.lily_home.view.LilySchoolDialog;
import com.sylavia.lily_home.view.LiveDialog;
import com.sylavia.lily_home.view.StudyElementDialog;
import com.sylavia.lily_home.view.UploadHeadGuideDialog;
import com.sylavia.lily_mine.activity.MineActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import stubs.backend.HomeProbe;

/**
 * The home screen's jobs, each run from the screen's start against the backend stand-in.
 */
public class HomeJobsTest extends HomeTestSupport {

    /**
     * Runs before every test, so any MediaPlayer source loads as a two-second clip and its
     * completion can be reached by idling the looper.
     */
    @Before
    public void audioPlays() {
        // Robolectric's MediaPlayer plays any source for two seconds of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /**
     * The same singleton instance the screen uses, so what it reports is what the screen is
     * playing.
     */
    private static SimpleExoPlayer player() {
        return ExoPlayerManager.getInstance(app());
    }

    /**
     * Returns "" when nothing is loaded, so the endsWith checks below are false instead of failing
     * on null.
     */
    private static String playing() {
        return player().getCurrentMediaItem() == null ? ""
                : player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void startChainOffersUpdateThenGuideLiveStateAndAvatarPrompt() throws Exception {
        // Tom has not seen the guide, has no avatar and his class is later today, so the full
        // chain runs.
        User tom = login(TOM_PHONE, TOM_PASSWORD);
        HomeActivity home = start(HomeActivity.class);

        // The stand-in offers version 120 over the installed 1.
        UpdateDialog update = dialog(UpdateDialog.class);
        View updateView = update.getWindow().getDecorView();
        assertEquals("1. 新增动物课\n2. 修复已知问题", text(updateView, R.id.tv_dialog_content));
        // Skipping the offer is what lets the chain go on to the guide.
        click(updateView, R.id.tv_dialog_skip);

        // The guide overlay shows its three pictures; a tap moves on once the picture's audio ended.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The overlay is added as the last child of the activity's decor view, so the wait watches
        // that slot for an ImageView.
        waitUntil("guide overlay", () -> decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        ImageView guide = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
        // For i = 1 the wait needs guide-1.wav loaded and ended before the tap, because a tap
        // before the audio ends does not move on. Then guide-2 and guide-3 follow the same way.
        for (int i = 1; i <= 3; i++) {
            String audio = "/media/audio/guide-" + i + ".wav";
            waitUntil(audio + " played", () -> playing().endsWith(audio)
                    && player().getPlaybackState() == Player.STATE_ENDED);
            guide.performClick();
        }
        // The backend must have recorded the guide as done for Tom's id with type 1, the value
        // uploadGuideState sends in the other tests.
        waitUntil("guide reported", () -> HomeProbe.guideDone(tom.getUserId(), 1));
        assertTrue(guide.getParent() == null);

        // Tom's class meets later today: the live entry shows the start time.
        waitUntil("live state", () -> home.findViewById(R.id.rl_live).getVisibility() == View.VISIBLE);
        // The label must be a clock time followed by the meeting text, for example "19:30家长指导会".
        assertTrue(text(home.findViewById(R.id.rl_live), R.id.tv_live).matches("\\d\\d:\\d\\d家长指导会"));

        // No avatar yet: the upload prompt speaks the stand-in's tip, then opens the personal centre.
        UploadHeadGuideDialog prompt = dialog(UploadHeadGuideDialog.class);
        View promptView = prompt.getWindow().getDecorView();
        assertEquals("小明，上传一张头像，让老师认识你吧！", text(promptView, R.id.upload_head_content));
        // The upload button is enabled only after the tip audio finished, so waiting on isEnabled
        // waits for the audio.
        waitUntil("tip audio played", () -> promptView.findViewById(R.id.upload_head).isEnabled());
        click(promptView, R.id.upload_head);
        // The closed prompt's player no longer listens for calls.
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Phone-state listening must be back to LISTEN_NONE once the prompt is closed.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
        // The personal centre is started for a result, so it is read from the for-result queue,
        // and isShow must be true.
        Intent mine = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MineActivity.class.getName(), className(mine));
        assertTrue(mine.getBooleanExtra("isShow", false));
    }

    @Test
    public void updateDownloadsTheNewApkAndOpensTheInstaller() throws Exception {
        login(TOM_PHONE, TOM_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        UpdateDialog update = dialog(UpdateDialog.class);
        // The update button starts the download of the offered version 120.
        click(update.getWindow().getDecorView(), R.id.tv_dialog_update);

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved APK must match byte for byte what the backend serves for version 120.
        File apk = new File(app().getExternalCacheDir(), "SylaVia.apk");
        byte[] served = new URL(ConstantsHttp.BASE_URL + "apk/lily-120.apk").openStream().readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertFalse(update.isShowing());
        // The old process ends a second after the download.
        idleFor(1000);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startChainWithAvatarShowsLiveThenCurrentLesson() throws Exception {
        User amy = login(AMY_PHONE, AMY_PASSWORD);
        // Recording the guide as done before start skips the overlay, so Amy's chain goes straight
        // to the live dialog.
        RetrofitHelper.getInstance().uploadGuideState(amy.getUserId(), 1).blockingFirst();
        HomeActivity home = start(HomeActivity.class);
        click(dialog(UpdateDialog.class).getWindow().getDecorView(), R.id.tv_dialog_skip);

        // Amy's class meets now: the live dialog pops up over the pulsing entry.
        LiveDialog live = dialog(LiveDialog.class);
        // The pulsing in-progress entry shows while the dialog is open.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_live_ing).getVisibility());
        click(live.getWindow().getDecorView(), R.id.dialog_ll_close);

        // Once the dialog has shrunk into the entry, the current lesson is offered.
        StudyElementDialog lesson = dialog(StudyElementDialog.class);
        View lessonView = lesson.getWindow().getDecorView();
        assertFalse(text(lessonView, R.id.element_name).isEmpty());
        click(lessonView, R.id.element_study);
        Intent next = nextStarted();
        // Which screen opens depends on the lesson the backend returns, so either one is accepted.
        // Both need positive lesson and record ids.
        assertTrue(className(next).endsWith(".SceneListActivity") || className(next).endsWith(".ElementListActivity"));
        assertTrue(next.getLongExtra("lessonCourseInfoId", 0) > 0);
        assertTrue(next.getLongExtra("studentRecordId", 0) > 0);
        // The default here is true, so this passes only if isOrder was put in the intent as false.
        assertFalse(next.getBooleanExtra("isOrder", true));
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        User tom = login(TOM_PHONE, TOM_PASSWORD);
        HomeActivity home = start(HomeActivity.class);
        // Tom has an unread message on the stand-in: the bell shows the unread icon.
        waitUntil("unread badge", () -> shadowOf(((ImageView) home.findViewById(R.id.home_message)).getDrawable())
                .getCreatedFromResId() == R.drawable.home_message_unread);
        dialog(UpdateDialog.class).dismiss();

        click(home.getWindow().getDecorView(), R.id.home_school);
        assertTrue(className(nextStarted()).endsWith(".WeekListActivity"));

        click(home.getWindow().getDecorView(), R.id.home_college);
        // The college tile only shows a not-open dialog. Confirming it closes the dialog and still
        // opens the week list.
        LilySchoolDialog soon = dialog(LilySchoolDialog.class);
        View soonView = soon.getWindow().getDecorView();
        assertTrue(text(soonView, R.id.tv_dialog_content).contains("这里还未开放哟"));
        click(soonView, R.id.bt_recognize);
        assertFalse(soon.isShowing());
        assertTrue(className(nextStarted()).endsWith(".WeekListActivity"));

        click(home.getWindow().getDecorView(), R.id.home_game);
        Intent game = nextStarted();
        assertEquals(GameWebViewActivity.class.getName(), className(game));
        // The game intent is replayed into a real activity to check that its WebView loads
        // ConstantsHttp.GAME_URL.
        GameWebViewActivity gamePage = Robolectric.buildActivity(GameWebViewActivity.class, game).setup().get();
        assertEquals(ConstantsHttp.GAME_URL, shadowOf((WebView) gamePage.findViewById(R.id.webview)).getLastLoadedUrl());

        click(home.getWindow().getDecorView(), R.id.home_message);
        assertTrue(className(nextStarted()).endsWith(".MessageActivity"));

        click(home.getWindow().getDecorView(), R.id.home_head);
        assertEquals(MineActivity.class.getName(), className(shadowOf(home).getNextStartedActivityForResult().intent));
    }

    @Test
    public void backgroundMusicFollowsTheVolumeSetting() throws Exception {
        User tom = login(TOM_PHONE, TOM_PASSWORD);
        RetrofitHelper.getInstance().uploadGuideState(tom.getUserId(), 1).blockingFirst();
        // 30 is stored as a percentage: it must reach the player as volume 0.3.
        InfoManager.setBackgroudSound(30);
        // The controller is kept so the test can drive pause, stop and restart itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        click(dialog(UpdateDialog.class).getWindow().getDecorView(), R.id.tv_dialog_skip);
        // Closing the avatar prompt starts the music.
        dialog(UploadHeadGuideDialog.class).cancel();
        waitUntil("music", () -> playing().endsWith("/media/audio/bgm-home.wav") && player().isPlaying());
        assertEquals(0.3f, player().getVolume(), 0.001f);
        // A partial cover pauses the music; back in front it plays on.
        controller.pause().resume();
        waitUntil("music after a pause", () -> player().isPlaying());

        // The user turns the music up in the settings; back on home the music plays at that volume.
        controller.pause().stop();
        assertFalse(player().isPlaying());
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        click(mine.getWindow().getDecorView(), R.id.rl_setting);
        // Lets the settings panel open before its seek bar is looked up.
        idleFor(100);
        SeekBar music = mine.findViewById(R.id.seekbar_music);
        // setProgress does not call onStopTrackingTouch, so the test calls it by hand, as when a
        // finger lifts. The volume of 80 is saved through that listener.
        music.setProgress(80);
        shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
        // After coming back, the player must reach 0.8, which is 80 out of 100.
        controller.restart().start().resume();
        waitUntil("music again", () -> player().isPlaying() && Math.abs(player().getVolume() - 0.8f) < 0.001f);
    }
}
