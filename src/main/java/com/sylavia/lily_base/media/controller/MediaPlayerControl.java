/*
 * Operations the controller layer needs from a player: transport (start, pause, seek, replay),
 * position and buffer queries, full-screen and tiny-screen switching, display settings such as
 * mute, scale, mirror, rotation and screenshot, and the definition list. ControlWrapper forwards a
 * subset of these, and BaseVideoController treats positions and durations as milliseconds.
 */
package com.sylavia.lily_base.media.controller;

import android.graphics.Bitmap;

import com.sylavia.lily_base.media.bean.DefinitionBean;

import java.util.List;

/**
 * 播放器对控制器开放的操作
 */
public interface MediaPlayerControl {

    void start();

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    long getBufferedPercentage();

    void startFullScreen();

    void stopFullScreen();

    boolean isFullScreen();

    void setMute(boolean isMute);

    boolean isMute();

    void setScreenScaleType(int screenScaleType);

    void replay(boolean resetPosition);

    void setMirrorRotation(boolean enable);

    Bitmap doScreenShot();

    int[] getVideoSize();

    int getVideoType();

    List<DefinitionBean> getDefinitionData();

    void setRotation(float rotation);

    boolean isTinyScreen();

    void startTinyScreen();

    void stopTinyScreen();
}
