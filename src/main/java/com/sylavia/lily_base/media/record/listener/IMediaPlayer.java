package com.sylavia.lily_base.media.record.listener;

import android.content.Context;

/**
 * Player abstraction. Events are reported back through the MediaInfoListener passed to
 * setMediaInfoListener.
 */
public interface IMediaPlayer {
    // 初始化播放器
    void initPlayer(Context context);

    // 设置数据源
    void setSource(String url);

    // 准备资源
    void prepared();

    // 是否循环播放
    void setLoopPlay(boolean isLoop);

    // 循环判断
    boolean isLoopPlay();

    // 设置资源监听
    void setMediaInfoListener(MediaInfoListener mediaListener);

    // 播放
    void start();

    // 停止播放
    void stop();

    // 暂停
    void pause();

    // 恢复
    void resume();

    // 释放资源
    void release();

    // 拖动
    void seek(double second);

    // 当前时间进度
    long getNowTime();

    // 总时间进度
    long getDuration();

    // 是否播放中
    boolean isPlay();

    // 暂停
    boolean isPause();

    // 切换资源后重新加载资源
    void reload();
}
