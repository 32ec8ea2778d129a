/*
 * Contract for a view that shows video: it is given a player, sized from the video size, rotation
 * and scale type, and can capture a frame and release itself.
 */
package com.sylavia.lily_base.media.render;

import android.graphics.Bitmap;
import android.view.View;

import com.sylavia.lily_base.media.base.AbstractPlayer;

/**
 * 视频渲染视图
 */
public interface IRenderView {

    /**
     * 关联播放器，视图的Surface交给播放器
     */
    void attachToPlayer(AbstractPlayer player);

    /**
     * 设置视频宽高
     */
    void setVideoSize(int videoWidth, int videoHeight);

    /**
     * 设置视频旋转角度
     */
    void setVideoRotation(int degree);

    /**
     * 设置缩放模式
     */
    void setScaleType(int scaleType);

    View getView();

    /**
     * 截图
     */
    Bitmap doScreenShot();

    void release();
}
