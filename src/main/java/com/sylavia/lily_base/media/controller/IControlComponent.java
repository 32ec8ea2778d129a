package com.sylavia.lily_base.media.controller;

import android.view.View;
import android.view.animation.Animation;

/**
 * 控制器中的组件（标题栏、进度条、准备界面等）
 */
public interface IControlComponent {

    void attach(ControlWrapper controlWrapper);

    View getView();

    /**
     * 控制器显示/隐藏
     */
    void onVisibilityChanged(boolean isVisible, Animation anim);

    /**
     * 播放状态：-1出错 20空闲 21准备中 22准备完成 23播放中 24暂停 25播放完成 26缓冲中 27缓冲结束 28网络提示 29资源信息已获取
     */
    void onPlayStateChanged(int playState);

    /**
     * 播放器状态：30普通 31全屏
     */
    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);

    /**
     * 剩余暂停次数
     */
    void setPauseCount(int count);
}
