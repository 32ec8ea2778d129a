/*
 * Wraps one static ExoPlayer that getInstance builds, and turns its state changes into calls on an
 * OnCompletionListener. getInstance must run before the instance methods; while the static player
 * is null they do nothing or return 0 or false. A play call attaches the listener, sets the item,
 * clears the retry flag and prepares it. READY then calls onPrepareds, ENDED calls completion and
 * player errors call onError. release() detaches, releases and nulls the player, so the next
 * getInstance builds a fresh one, shared by every manager instance.
 */
package com.sylavia.lily_base.media.record;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sylavia.lily_base.utils.LogUtil;

public class ExoPlayerManager {
    private static final String TAG = "ExoPlayerManager";
    /**
     * Shared by every ExoPlayerManager instance, while each instance keeps its own listener field
     * and retry flag.
     */
    private static SimpleExoPlayer exoPlayer;

    private OnCompletionListener onCompletionListener;

    /**
     * Allows one automatic retry per item: both play methods clear it before prepare, and the
     * first source error sets it.
     */
    private boolean sourceRetried;

    public interface OnCompletionListener {
        void completion();

        void onError(int errorType, String errorMessage);

        void onPrepareds();
    }

    /**
     * Builds only when the field is null, so repeated calls return the same player until release()
     * clears it.
     */
    public static SimpleExoPlayer getInstance(Context context) {
        if (exoPlayer == null) {
            synchronized (ExoPlayerManager.class) {
                exoPlayer = new SimpleExoPlayer.Builder(context).build();
            }
        }
        return exoPlayer;
    }

    /**
     * Reads onCompletionListener and sourceRetried when each callback fires, so a listener set
     * after playback starts still gets the calls.
     */
    private Player.Listener listener = new Player.Listener() {

        /**
         * 状态监听
         * @param playbackState
         */
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {//播放状态
                // READY is reached again after each seek or rebuffer, so onPrepareds can fire more
                // than once for one item.
                case Player.STATE_READY:
                    if (onCompletionListener != null) {
                        onCompletionListener.onPrepareds();
                    }
                    break;
                case Player.STATE_ENDED:
                    if (onCompletionListener != null) {
                        onCompletionListener.completion();
                    }
                    break;
                default:
                    break;
            }
            switch (playbackState) {
                case 11: { //状态码 11 按播放出错处理
                    LogUtil.e(TAG, "errorType" + -1 + "errorMessage:" + "播放状态改变时报错");
                    if (onCompletionListener != null) {
                        onCompletionListener.onError(-1, "播放状态改变时报错");
                    }
                }
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // The callback runs before logging. On the first source error of an item, retry()
            // then prepares the same item again.
            if (onCompletionListener != null) {
                onCompletionListener.onError(error.type, error.getMessage());
            }
            LogUtil.e(TAG, "errorType" + error.type + "errorMessage" + error.getMessage());
            if (error.type == ExoPlaybackException.TYPE_SOURCE && !sourceRetried && exoPlayer != null) {
                sourceRetried = true;
                exoPlayer.retry();
            }
        }
    };

    //播放网络视频
    public void playUrl(String url) {
        if (exoPlayer != null) {
            MediaItem mediaItem = MediaItem.fromUri(url);
            if (listener != null)
                exoPlayer.addListener(listener);
            // Prepare loads the item without starting it; playback begins once playWhenReady is
            // true, which resume() sets through play().
            exoPlayer.setMediaItem(mediaItem);
            // Cleared before prepare so that the new item's first source error gets its retry.
            sourceRetried = false;
            exoPlayer.prepare();
        }
    }

    ///播放网络视频从某个时刻开始
    public void playUrlStartTime(String url, int time) {
        if (exoPlayer != null) {
            MediaItem mediaItem = MediaItem.fromUri(url);
            if (listener != null)
                exoPlayer.addListener(listener);
            // time is the start position in milliseconds, widened to long; 90000 starts the item
            // 90 seconds in.
            exoPlayer.setMediaItem(mediaItem, time);
            sourceRetried = false;
            exoPlayer.prepare();
        }
    }

    public void pause() {
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.pause();
        }
    }

    /**
     * 开始播放
     */
    public void resume() {
        if (exoPlayer != null && !exoPlayer.isPlaying()) {
            exoPlayer.play();
        }
    }

    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    public void seekTo(long time) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(time);
        }
    }

    /**
     * The listener comes off first so stopping does not send a last state change to
     * onCompletionListener; nulling the field lets getInstance build again.
     */
    public void release() {
        if (exoPlayer != null) {
            if (listener != null)
                exoPlayer.removeListener(listener);
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * 是否真正的播放
     */
    public boolean isPlaying() {
        if (exoPlayer == null) {
            return false;
        }
        // Counts BUFFERING with playWhenReady as playing, so a stalled stream that will go on
        // reports true, while ExoPlayer's own isPlaying(), used by pause() and resume(), reports
        // false there.
        return exoPlayer.getPlaybackState() != Player.STATE_ENDED &&
                exoPlayer.getPlaybackState() != Player.STATE_IDLE && exoPlayer.getPlayWhenReady();
    }

    public long getDuration() {
        long duration = 0;
        if (exoPlayer != null) {
            duration = exoPlayer.getDuration();
            // Before the duration is known ExoPlayer reports C.TIME_UNSET; callers get 0 instead.
            if (duration == C.TIME_UNSET)
                duration = 0;
        }
        return duration;
    }

    public long getCurrentPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
    }

    //循环播放
    public void setLooping(Boolean looping) {
        if (exoPlayer != null) {
            if (looping) {
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
        }
    }

    public void Replay() {
        if (exoPlayer != null) {
            // If the player is already playing, resume() does nothing, so only the seek takes
            // effect; after a pause or the end, play() restarts from 0.
            seekTo(0);
            resume();
        }
    }

    public ExoPlayerManager setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
        return this;
    }
}
