/*
 * Drives two players that the study notices open, against the main looper's clock that both play
 * by. The simple video player is reached through ARouter with the notice's extras. The audio-book
 * player is started directly, after a saved place has been written to the database. The tests
 * check the video's duration and final play state, the audio's first seek, and the place kept
 * after the child leaves at the end.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sylavia.lily_base.db.bean.SaveProgress;
import com.sylavia.lily_base.db.helper.DBHelper;
import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_base.media.record.exoplayer.ExoPlayerManager;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.NovelRecordingsActivity;
import com.sylavia.lily_study.element.activity.SimpleVideoActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The players opened from the study notices: the simple video player plays a notice's video to
 * the end; the audio-book player starts a story at the place kept from the last visit and plays it
 * to the end.
 */
public class NoticePlayersJobTest extends ExerciseTestSupport {

    @Test
    public void simpleVideo_fromPointNotice_playsToEnd() {
        // Navigation ends in a startActivity call, which Robolectric records instead of running,
        // so nextStarted collects the intent and start builds the screen from it.
        ARouter.getInstance().build("/element/SimpleVideoActivity")
                .withString("aliVideo", "ali-notice-point")
                .withString("ccVideo", "cc-notice-point")
                .withString("simpleVideoName", "点读笔使用")
                .withString("noticeMessage", "学习点读笔的用法")
                .navigation();
        Intent intent = nextStarted();
        assertEquals(SimpleVideoActivity.class.getName(), className(intent));
        SimpleVideoActivity screen = start(SimpleVideoActivity.class, intent).get();
        VideoView<?> video = screen.findViewById(R.id.simple_video_player);

        // Each check moves the clock 200 ms so the player can prepare and start, while waitUntil
        // lets real time pass for other threads.
        waitUntil("the notice video to play", () -> {
            idleFor(200);
            return video.isPlaying();
        });
        assertEquals(10000, video.getDuration());
        // The video reports 10000 ms, so 11000 ms of clock carries it past its end; 25 is the
        // state the view is expected to report then.
        idleFor(11000);
        assertEquals(25, video.getCurrentPlayState());
    }

    @Test
    public void audioBook_fromNovelNotice_resumesAtSavedPlace_playsToEnd() {
        // The key joins the resource path, the user id and the title: for user 7 it is
        // "audio/novel-story-1.wav7小红帽有声书". The assertions below only hold if it matches the key
        // the screen reads.
        String key = "audio/novel-story-1.wav" + userId + "小红帽有声书";
        SaveProgress saved = new SaveProgress();
        saved.setPath(key);
        saved.setProgress(4000);
        DBHelper.insertSaveProgress(app(), saved);
        // the one player the app's ExoPlayerManager shares: note where it is sent
        List<Long> seeks = new ArrayList<>();
        // The listener is added before the screen starts, so the seek made on opening is caught,
        // with the position the player reports right after it.
        SimpleExoPlayer player = ExoPlayerManager.getInstance(app());
        player.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(int reason) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    seeks.add(player.getCurrentPosition());
                }
            }
        });

        Intent intent = new Intent(app(), NovelRecordingsActivity.class)
                .putExtra("novelRecordingsTitle", "小红帽有声书")
                .putExtra("novelRecordingsResource", "audio/novel-story-1.wav")
                .putExtra("novelRecordingsMessage", "睡前听一听");
        NovelRecordingsActivity screen = start(NovelRecordingsActivity.class, intent).get();
        SeekBar seek = screen.findViewById(R.id.seek_bar);
        // The max must first exceed 1000, because the bar's progress and max both start at 0 and
        // would meet before the audio's length is set.
        waitUntil("the story to play to its end", () -> {
            idleFor(200);
            return seek.getMax() > 1000 && seek.getProgress() >= seek.getMax();
        });
        // The first seek lands on the 4000 ms saved above, which shows the place was read back.
        assertEquals(4000L, (long) seeks.get(0));

        // leaving at the end keeps no place: the next visit starts from the beginning
        click(screen.findViewById(R.id.iv_soundrecord_back));
        assertTrue(screen.isFinishing());
        // After leaving at the end, the row under the same key holds 0, so the next visit starts
        // from the beginning.
        assertEquals(0, DBHelper.getPathByProgress(app(), key).get(0).getProgress());
    }
}
