/*
 * Drives the video screens under Robolectric to check pause counting, the second playback line,
 * leaving full screen and the error view. playing() is the shared wait: it looks up a player by id
 * and idles 300 ms at a time until the player is playing. The pause test taps iv_play in pairs and
 * watches the probe's count of pauses left for element 5203 fall from 2 to 0, then checks that a
 * third tap leaves the video playing. The error test withdraws a video at the probe before opening
 * the screen, so the player ends in state -1.
 */
package com.sylavia.lily_study.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylavia.lily_base.media.base.VideoView;
import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.activity.RefersReadElementActivity;
import com.sylavia.lily_study.element.activity.SimpleVideoActivity;
import com.sylavia.lily_study.element.activity.VideoElementActivity;

import org.junit.Test;

import stubs.backend.ExerciseProbe;

/**
 * The rules the video screens rest on: each pause spends one of the element's pauses at the
 * server and with none left the video can't be paused; line 2 plays through the other vendor's
 * player; a video the service no longer has shows the error view with its retry.
 */
public class VideoPlayerRulesTest extends ExerciseTestSupport {

    /**
     * Generic over the activity so every video screen can use it; it returns the player only once
     * it is playing, so callers always start from a running video.
     */
    private <A extends android.app.Activity> VideoView<?> playing(A screen, int playerId) {
        VideoView<?> video = screen.findViewById(playerId);
        waitUntil("the video to play", () -> {
            idleFor(300);
            return video.isPlaying();
        });
        return video;
    }

    @Test
    public void readAlongVideo_pausesAreCounted_noPauseWhenNoneLeft() {
        ExerciseProbe.done(userId, 5201, 5202);
        Intent intent = new Intent(app(), RefersReadElementActivity.class)
                .putExtra("elementCourseInfoId", 5203L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        RefersReadElementActivity screen = start(RefersReadElementActivity.class, intent).get();
        VideoView<?> video = playing(screen, R.id.video_element_player);
        View play = screen.findViewById(R.id.iv_play);

        // the element allows 2 pauses
        for (int left = 1; left >= 0; left--) {
            // Each pass pauses and resumes once; with 2 pauses allowed, the first pass expects 1
            // left and the second 0, which is why left counts down from 1 to 0.
            click(play);
            assertFalse(video.isPlaying());
            // left changes on each pass, so it is copied into an effectively final local that the
            // lambda can capture.
            int expected = left;
            waitUntil("the pause to be counted", () -> ExerciseProbe.pausesLeft(userId, 5203) == expected);
            click(play);
            assertTrue(video.isPlaying());
        }
        // Waits until the remind text equals media_pause_count_none, so the third tap is made
        // while the screen itself shows no pauses left.
        waitUntil("the screen to know no pause is left", () -> {
            TextView count = screen.findViewById(R.id.player_remind);
            return screen.getString(com.sylavia.lily_base.R.string.media_pause_count_none).equals(count.getText().toString());
        });
        // With no pause left, the tap does not pause: the video keeps playing and the probe still
        // reports 0, so no pause was spent.
        click(play);
        assertTrue(video.isPlaying());
        assertEquals(0, ExerciseProbe.pausesLeft(userId, 5203));
    }

    @Test
    public void line2_playsThroughTheOtherVendorsPlayer() {
        Intent intent = new Intent(app(), SimpleVideoActivity.class)
                .putExtra("ccVideo", "cc-notice-whole")
                .putExtra("simpleVideoName", "整体感知");
        SimpleVideoActivity screen = start(SimpleVideoActivity.class, intent).get();
        VideoView<?> video = playing(screen, R.id.simple_video_player);
        // This source must play as video type 2 with a 10 s duration; 11 s of idle then runs past
        // the end, after which the play state must be 25.
        assertEquals(2, video.getVideoType());
        assertEquals(10000, video.getDuration());
        idleFor(11000);
        assertEquals(25, video.getCurrentPlayState());
    }

    @Test
    public void leavingFullScreen_givesTheScreenItsSystemBarsBack() {
        Intent intent = new Intent(app(), VideoElementActivity.class)
                .putExtra("elementCourseInfoId", 5201L)
                .putExtra("studentRecordId", userId * 1000 + 201);
        VideoElementActivity screen = start(VideoElementActivity.class, intent).get();
        VideoView<?> video = playing(screen, R.id.video_element_player);
        View decor = screen.getWindow().getDecorView();
        // The decor view's system UI flags are captured before entering full screen, so leaving it
        // can be compared against them exactly.
        int bars = decor.getSystemUiVisibility();
        View fullScreen = video.findViewById(com.sylavia.lily_base.R.id.fullscreen);

        // Two taps on the same button enter and then leave full screen; the final check requires
        // the flags to return to the captured value, not merely to change.
        click(fullScreen);
        assertTrue(video.isFullScreen());
        click(fullScreen);
        assertFalse(video.isFullScreen());
        assertEquals(bars, decor.getSystemUiVisibility());
    }

    @Test
    public void withdrawnVideo_showsErrorViewWithRetry() {
        // Runs before the screen starts, so the very first load of ali-hello fails.
        ExerciseProbe.withdrawVideo("ali-hello");
        Intent intent = new Intent(app(), VideoElementActivity.class)
                .putExtra("elementCourseInfoId", 5101L)
                .putExtra("studentRecordId", userId * 1000 + 101);
        VideoElementActivity screen = start(VideoElementActivity.class, intent).get();
        VideoView<?> video = screen.findViewById(R.id.video_element_player);
        // Polls for play state -1 instead of asserting at once, because the load fails
        // asynchronously.
        waitUntil("the player error", () -> {
            idleFor(300);
            return video.getCurrentPlayState() == -1;
        });
        assertFalse(video.isPlaying());
        // The message and status_btn views are searched from the window's decor view; the retry
        // check only requires status_btn to be found among the shown views.
        TextView message = (TextView) findShown(screen.getWindow().getDecorView(), R.id.message);
        assertEquals(screen.getString(com.sylavia.lily_base.R.string.media_play_error), message.getText().toString());
        assertTrue(findShown(screen.getWindow().getDecorView(), R.id.status_btn) != null);
    }
}
