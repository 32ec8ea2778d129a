/*
 * Wraps one ExoPlayer that lives in a static field, so every ExoPlayerManager instance drives the
 * same player. getInstance builds it lazily with an OkHttp-backed media source factory. playUrl
 * and playUrlStartTime do nothing until getInstance has run. release drops the player so the next
 * getInstance builds a new one. A private Player.Listener turns ready, ended and error states into
 * OnCompletionListener callbacks and retries the first source error of each item once.
 */
package com.sylavia.lily_base.media.record.exoplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.sylavia.lily_base.media.record.okhttpsource.OkHttpDataSourceFactory;
import com.sylavia.lily_base.utils.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class ExoPlayerManager {

    /**
     * Null before the first getInstance and after release; the play and control methods check it
     * and do nothing while it is null.
     */
    private static SimpleExoPlayer exoPlayer;

    private static final String TAG = "ExoPlayerManager";

    private OnCompletionListener onCompletionListener;

    /**
     * Cleared whenever a new item is prepared and set by the first source error, so each item gets
     * at most one retry.
     */
    private boolean sourceRetried;

    /**
     * The Context given on the first call builds the player and its user agent; later contexts are
     * ignored until release clears the player.
     */
    public static SimpleExoPlayer getInstance(Context context) {
        if (exoPlayer == null) {
            synchronized (ExoPlayerManager.class) {
                LogUtil.i(TAG, "instance:SimpleExoPlayer");
                // Network reads go through OkHttp rather than ExoPlayer's default HTTP stack, with
                // a user agent built by ExoPlayer's Util from the context and the "LILY" name.
                HttpDataSource.Factory httpDataSourceFactory =
                        new OkHttpDataSourceFactory(buildHttpClient(),
                                Util.getUserAgent(context, "LILY"));
                // DefaultMediaSourceFactory picks the source type from each MediaItem's URI and
                // uses the OkHttp factory for its network loads.
                exoPlayer = new SimpleExoPlayer.Builder(context)
                        .setMediaSourceFactory(new DefaultMediaSourceFactory(httpDataSourceFactory))
                        .build();
            }
        }
        return exoPlayer;
    }

    private static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置链接线程池5个，两分钟的存活时间
        ConnectionPool connectionPool = new ConnectionPool(5, 2, TimeUnit.MINUTES);
        builder.connectionPool(connectionPool);
        return builder.build();
    }

    /**
     * isBool holds the text "true" or "false" for error messages; url is only set by
     * playUrlStartTime, so after playUrl the error message still shows the previous url.
     */
    private String isBool = "";
    private String url = "";

    /**
     * 播放地址
     */
    public void playUrl(String url) {
        if (exoPlayer == null) {
            return;
        }

        // Replaces any current item; playback starts only once the player's play-when-ready flag
        // is set, for example by resume().
        MediaItem mediaItem = MediaItem.fromUri(url);
        if (listener != null) {
            exoPlayer.addListener(listener);
        }

        exoPlayer.setMediaItem(mediaItem);
        // Reset before prepare so the new item gets its own source retry.
        sourceRetried = false;
        exoPlayer.prepare();
    }

    /**
     * 播放地址(指定开始时间)
     */
    public void playUrlStartTime(String url, int startMS) {
        // Stored before the null check so later error messages can report this address.
        this.url = url;
        if (exoPlayer == null) {
            return;
        }


        MediaItem mediaItem = MediaItem.fromUri(url);
        if (listener != null) {
            exoPlayer.addListener(listener);
        }

        // startMS is the start position in milliseconds, e.g. 30000 begins 30 seconds in.
        exoPlayer.setMediaItem(mediaItem, startMS);
        sourceRetried = false;
        exoPlayer.prepare();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        // Also calls play while buffering, which sets play-when-ready so playback begins once
        // enough data is ready.
        if (exoPlayer != null && !exoPlayer.isPlaying()) {
            exoPlayer.play();
        }
    }

    /**
     * 播放结束
     */
    public void stop() {
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    /**
     * 调整播放进度
     */
    public void seekTo(long currentMS) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(currentMS);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (exoPlayer != null) {
            if (listener != null) {
                exoPlayer.removeListener(listener);
            }
            exoPlayer.stop();
            // Nulling the shared field makes every manager's calls no-ops and lets getInstance
            // build a fresh player.
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * 是否播放中
     */
    public boolean isPlaying() {
        // Unlike ExoPlayer's own isPlaying, this counts buffering as playing, e.g. STATE_BUFFERING
        // with play-when-ready true gives true.
        return exoPlayer != null
                && exoPlayer.getPlaybackState() != Player.STATE_ENDED
                && exoPlayer.getPlaybackState() != Player.STATE_IDLE
                && exoPlayer.getPlayWhenReady();
    }

    /**
     * 获取播放总时长
     * 当前视频无缓冲时，获取不到总时长，会返回负数，我们这里处理一下
     */
    public long getDuration() {
        long duration = 0;
        if (exoPlayer != null) {
            duration = exoPlayer.getDuration();
            // The player reports C.TIME_UNSET while the duration is unknown; that is mapped to 0.
            if (duration == C.TIME_UNSET) {
                duration = 0;
            }
        }
        return duration;
    }

    /**
     * 获取当前播放位置
     */
    public long getCurrentPosition() {
        return exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
    }

    /**
     * 设置循环播放
     */
    public void setLooping(Boolean looping) {
        if (exoPlayer != null) {
            if (looping) {
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
        }
    }

    /**
     * 重播
     */
    public void Replay() {
        // Seeking to 0 leaves STATE_ENDED, so this also replays an item that has already finished.
        if (exoPlayer != null) {
            //跳转到0进度
            seekTo(0);
            //恢复播放
            resume();
        }
    }

    private Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlayerError(@NonNull ExoPlaybackException error) {
            if (exoPlayer != null) {
                // Records whether the player still existed when the error arrived, for the message
                // below.
                isBool = "true";
            } else {
                isBool = "false";
            }
            // Errors are reported to the listener only when one has been set.
            if (onCompletionListener != null) {
                onCompletionListener.onError(error.type, "error:" + error.getMessage() + ",exoplayer：" + isBool + ",SourceException：" + String.valueOf(error.getCause()) + ",audioUrl:" + url);
            }
            LogUtil.e(TAG, "errorType：" + error.type+",errorMessage：,exoplayer："+isBool+  error.getMessage() + ",SourceException：" + String.valueOf(error.getCause()) );
            // The first source (loading) error of an item tries to continue by preparing again and
            // calling resume(). Other errors are only reported.
            if (error.type == ExoPlaybackException.TYPE_SOURCE && !sourceRetried) {
                sourceRetried = true;
                if (exoPlayer != null) {
                    // Prepares the same item again; resume() then asks it to play once ready.
                    exoPlayer.prepare();
                }
                resume();
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    LogUtil.e(TAG, "STATE_IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    LogUtil.e(TAG, "STATE_BUFFERING");
                    break;
                case Player.STATE_READY:
                    //准备完成，开始播放
                    if (onCompletionListener != null) {
                        onCompletionListener.onPrepared();
                    }
                    LogUtil.e(TAG, "STATE_READY");
                    break;
                case Player.STATE_ENDED:
                    //播放结束
                    if (onCompletionListener != null) {
                        // With REPEAT_MODE_ONE the player loops instead of ending, so completion
                        // is not reported while looping.
                        onCompletionListener.completion();
                    }
                    LogUtil.e(TAG, "STATE_ENDED");
                    break;
                case 11:
                    onCompletionListener.onError(-1, "播放状态改变时报错");
                    LogUtil.e(TAG, "EVENT_PLAYER_ERROR");
                    break;
            }
        }
    };

    /**
     * 设置媒体监听器
     */
    public ExoPlayerManager setOnCompletionListener(OnCompletionListener onCompletionListener) {
        // Returns this for chaining; each call replaces the previous listener.
        this.onCompletionListener = onCompletionListener;
        return this;
    }

    public interface OnCompletionListener {

        /**
         * 播放完成
         */
        void completion();

        /**
         * 播放缓冲
         */
        void onBuffering();

        /**
         * 监听错误状态
         */
        void onError(int errorCode, String message);

        /**
         * 监听播放器可播放
         */
        void onPrepared();
    }
}
