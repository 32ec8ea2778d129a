/*
 * Common contract through which the video view drives a playback engine. setup supplies a video
 * id, prepareAsync and the transport methods control playback, and the query methods report
 * duration, position, buffering and available definitions. Implementations report back
 * asynchronously through the PlayerEventListener given to setPlayerEventListener. CcVideoPlayer
 * calls that listener from engine callbacks without a null check, so it must be set before
 * initPlayer and setup.
 */
package com.sylavia.lily_base.media.base;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.sylavia.lily_base.media.bean.DefinitionBean;

import java.util.List;
import java.util.Map;

/**
 * 播放器的抽象，VideoView通过它使用不同线路的播放器
 */
public abstract class AbstractPlayer {

    /**
     * 播放器事件回调
     */
    protected PlayerEventListener mPlayerEventListener;

    /**
     * 初始化播放器实例
     */
    public abstract void initPlayer();

    /**
     * 设置播放的视频ID
     */
    public abstract void setup(String vid);

    /**
     * 设置播放的视频ID和参数
     */
    public abstract void setup(String vid, Map<String, String> params);

    /**
     * 准备开始播放（异步）
     */
    public abstract void prepareAsync();

    public abstract void start();

    public abstract void stop();

    public abstract void reset();

    public abstract void pause();

    public abstract void seekTo(long time);

    /**
     * 播放资源是否已经准备好
     */
    public abstract boolean isResourceReadiness();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    /**
     * 重新加载
     */
    public abstract void reply();

    public abstract float getVolume();

    public abstract long getDuration();

    public abstract long getCurrentPosition();

    /**
     * CcVideoPlayer returns the buffered position here (duration times percent / 100), not a
     * percentage.
     */
    public abstract long getBufferPercentage();

    public abstract void setVolume(int volume);

    public abstract void setMute(boolean isMute);

    /**
     * 铺满显示
     */
    public abstract void fullScreen();

    /**
     * 可支持的清晰度
     */
    public abstract List<DefinitionBean> getDefinitionData();

    /**
     * 视频封面
     */
    public abstract String getCoverImg();

    /**
     * 切换清晰度
     */
    public abstract void setDefinition(int index);

    public abstract void release();

    /**
     * 设置播放器事件回调
     */
    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.mPlayerEventListener = playerEventListener;
    }

    /**
     * Events an implementation raises back to the video view, on whatever thread its engine or
     * request callback runs.
     */
    public interface PlayerEventListener {

        void onPrepared();

        void onCompletion();

        /**
         * Carries the engine's InfoBean; onInfo2 carries raw what/extra codes instead, which is
         * what CcVideoPlayer uses.
         */
        void onInfo1(InfoBean infoBean);

        void onInfo2(int what, int extra);

        void onVideoSizeChanged(int width, int height);

        /**
         * CcVideoPlayer passes 0 for engine playback errors and 1 when fetching the play info
         * fails.
         */
        void onError(int playState);

        void loading(boolean isLoading);

        void onFirstFrame();

        /**
         * CcVideoPlayer calls this with the cover image address once play info arrives, before
         * preparation starts.
         */
        void onResourceFinished(String resource);
    }
}
