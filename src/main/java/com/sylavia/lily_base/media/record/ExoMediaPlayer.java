/*
 * Wraps an ExoPlayer behind IMediaPlayer and turns its callbacks into MediaInfoListener events:
 * loading, prepared once per source, seek finished, completion, error and a once-a-second time
 * tick. The expected order is initPlayer, setSource, prepared, then start. A setSource made before
 * initPlayer only stores the URL, and reload sets the media item again only when the player is
 * idle. Every call that touches the player goes through runOnMain, so calls from a background
 * thread are queued and run later in call order. Position and duration are cached in volatile
 * millisecond fields so the getters can be read from any thread.
 */
package com.sylavia.lily_base.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.sylavia.lily_base.media.record.listener.IMediaPlayer;
import com.sylavia.lily_base.media.record.listener.MediaInfoListener;
import com.sylavia.lily_base.utils.LogUtil;

/**
 * ExoPlayer实现的音频播放器。时间单位为秒；所有操作都在主线程执行，可以在任意线程调用。
 * 播放结束时 onComplete(1)，出错时 onError(错误类型, 信息)。
 */
public class ExoMediaPlayer implements IMediaPlayer {

    private static final String TAG = ExoMediaPlayer.class.getSimpleName();
    //播放完成
    public static final int COMPLETE_END = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer exoPlayer;
    private MediaInfoListener mediaInfoListener;
    private String source;
    private boolean isLoop;
    //已经开始播放（暂停也算），结束或停止后为false
    private volatile boolean isPlay;
    private volatile boolean isPause;
    private volatile long nowTimeMs;
    private volatile long durationMs;

    @Override
    public void initPlayer(Context context) {
        // The application context is taken on the caller's thread so the player holds no activity.
        // A second call is ignored once a player exists.
        Context appContext = context.getApplicationContext();
        runOnMain(() -> {
            if (exoPlayer != null) return;
            exoPlayer = new SimpleExoPlayer.Builder(appContext).build();
            exoPlayer.addListener(listener);
        });
    }

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            // Callbacks arrive on the main thread because the player was built there.
            switch (state) {
                case Player.STATE_BUFFERING:
                    if (mediaInfoListener != null) mediaInfoListener.onLoading(true);
                    break;
                case Player.STATE_READY:
                    updateTime();
                    if (mediaInfoListener != null) {
                        mediaInfoListener.onLoading(false);
                    }
                    // The prepared flag makes onPrepared fire once per source. setSource, stop,
                    // release and a reload from idle reset it, while later READY states after
                    // buffering or seeking only end loading.
                    if (!prepared) {
                        prepared = true;
                        if (mediaInfoListener != null) mediaInfoListener.onPrepared();
                    }
                    break;
                case Player.STATE_ENDED:
                    // Time is refreshed and then nowTimeMs is pinned to the duration, so a last
                    // reading slightly short of the end still reports the full length. When
                    // looping, playback restarts at 0 and the ticker resumes with no completion
                    // callback; otherwise both flags are cleared and onComplete(1) is sent.
                    stopTicking();
                    updateTime();
                    nowTimeMs = durationMs;
                    if (isLoop) {
                        exoPlayer.seekTo(0);
                        exoPlayer.setPlayWhenReady(true);
                        startTicking();
                    } else {
                        isPlay = false;
                        isPause = false;
                        if (mediaInfoListener != null) mediaInfoListener.onComplete(COMPLETE_END);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // An error stops the tick and clears isPlay but leaves isPause and prepared unchanged;
            // the ExoPlayer error type and message go straight to the listener.
            LogUtil.e(TAG, "errorType:" + error.type + ",errorMessage:" + error.getMessage());
            stopTicking();
            isPlay = false;
            if (mediaInfoListener != null) mediaInfoListener.onError(error.type, error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // Only jumps caused by a seek are reported, after time is refreshed; the loop
            // restart's seekTo(0) also produces one.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                updateTime();
                if (mediaInfoListener != null) mediaInfoListener.onSeekFinish();
            }
        }
    };

    private boolean prepared;

    @Override
    public void setSource(String url) {
        runOnMain(() -> {
            // The URL is kept for reload even when no player exists yet.
            source = url;
            prepared = false;
            if (exoPlayer != null) exoPlayer.setMediaItem(MediaItem.fromUri(url));
        });
    }

    @Override
    public void prepared() {
        runOnMain(() -> {
            if (exoPlayer != null) exoPlayer.prepare();
        });
    }

    @Override
    public void setLoopPlay(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    public boolean isLoopPlay() {
        return isLoop;
    }

    @Override
    public void setMediaInfoListener(MediaInfoListener mediaListener) {
        this.mediaInfoListener = mediaListener;
    }

    @Override
    public void start() {
        runOnMain(() -> {
            if (exoPlayer == null) return;
            // Flags are set before playWhenReady so the getters reflect the request at once.
            // pause(false) tells the listener playback resumed, and the ticker restarts with an
            // immediate tick.
            isPlay = true;
            isPause = false;
            exoPlayer.setPlayWhenReady(true);
            startTicking();
            if (mediaInfoListener != null) mediaInfoListener.pause(false);
        });
    }

    @Override
    public void stop() {
        runOnMain(() -> {
            if (exoPlayer == null) return;
            // Time is captured before the player stops. Clearing prepared makes the next READY
            // state fire onPrepared again.
            updateTime();
            exoPlayer.stop();
            stopTicking();
            isPlay = false;
            isPause = false;
            prepared = false;
        });
    }

    @Override
    public void pause() {
        runOnMain(() -> {
            if (exoPlayer == null) return;
            // isPlay stays true while paused; only isPause marks the pause.
            exoPlayer.setPlayWhenReady(false);
            updateTime();
            stopTicking();
            isPause = true;
            if (mediaInfoListener != null) mediaInfoListener.pause(true);
        });
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void release() {
        // The listener is removed before release so no callback follows. exoPlayer is set to null,
        // so a later initPlayer builds a fresh player.
        runOnMain(() -> {
            stopTicking();
            if (exoPlayer != null) {
                exoPlayer.removeListener(listener);
                exoPlayer.release();
                exoPlayer = null;
            }
            isPlay = false;
            isPause = false;
            prepared = false;
        });
    }

    @Override
    public void seek(double second) {
        runOnMain(() -> {
            if (exoPlayer == null) return;
            // Seconds become milliseconds by truncation, so 12.3456 s gives 12345 ms, and negative
            // values clamp to 0. nowTimeMs is set immediately, so getNowTime shows the target
            // before the seek completes.
            long position = (long) (second * 1000);
            exoPlayer.seekTo(Math.max(0, position));
            nowTimeMs = Math.max(0, position);
        });
    }

    @Override
    public long getNowTime() {
        // Integer division truncates, so 12999 ms reads as 12 s.
        return nowTimeMs / 1000;
    }

    @Override
    public long getDuration() {
        return durationMs / 1000;
    }

    @Override
    public boolean isPlay() {
        return isPlay;
    }

    @Override
    public boolean isPause() {
        return isPause;
    }

    /**
     * 从头重新播放当前资源
     */
    @Override
    public void reload() {
        runOnMain(() -> {
            // If the player went idle, for example after stop or an error, the source is set and
            // prepared again; in every case it then seeks to 0. start runs outside this runnable,
            // but both either run inline or are posted to the same handler in order, so the seek
            // is applied before playback starts.
            if (exoPlayer == null || source == null) return;
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                exoPlayer.setMediaItem(MediaItem.fromUri(source));
                prepared = false;
                exoPlayer.prepare();
            }
            exoPlayer.seekTo(0);
            nowTimeMs = 0;
        });
        start();
    }

    private void updateTime() {
        if (exoPlayer == null) return;
        long duration = exoPlayer.getDuration();
        // An unknown duration (C.TIME_UNSET, as before preparation) is stored as 0, which also
        // suppresses tick callbacks.
        durationMs = duration == C.TIME_UNSET ? 0 : duration;
        nowTimeMs = exoPlayer.getCurrentPosition();
    }

    //每秒回调一次进度
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            updateTime();
            // Ticks are sent only once the duration is known, and they report seconds as doubles.
            // The runnable reposts itself every 1000 ms until stopTicking removes it.
            if (mediaInfoListener != null && durationMs > 0) {
                mediaInfoListener.onTimeInfo(nowTimeMs / 1000.0, durationMs / 1000.0);
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    private void startTicking() {
        // Removing first prevents two tickers from running after repeated start calls.
        mainHandler.removeCallbacks(ticker);
        mainHandler.post(ticker);
    }

    private void stopTicking() {
        mainHandler.removeCallbacks(ticker);
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline on the main thread and posts otherwise, so a call from another thread
        // returns before the work is done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
