/*
 * Computes a render view's measured size from its measure specs and the stored video size,
 * rotation and scale type. The render views push settings in through the setters and call
 * doMeasure from onMeasure.
 */
package com.sylavia.lily_base.media.render;

import android.view.View;

/**
 * 按视频宽高和缩放模式计算渲染视图的大小
 * 缩放模式：0按比例适应 3铺满 5按比例裁剪
 */
public class MeasureHelper {

    private int mVideoWidth;
    private int mVideoHeight;
    private int mScaleType;
    private int mVideoDegree;

    public void setVideoRotation(int videoDegree) {
        mVideoDegree = videoDegree;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    public int[] doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At 90 or 270 degrees the view is drawn rotated, so its own width is laid out against the
        // parent's height and the other way round.
        if (mVideoDegree == 90 || mVideoDegree == 270) {
            int tmp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tmp;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth == 0 || mVideoHeight == 0 || mScaleType == 3) {
            return new int[]{width, height};
        }
        // Long products avoid int overflow. Example: bounds 1080x1920 and video 1920x1080 make
        // wider true, so mode 0 gives 1080x607 and mode 5 gives 3413x1920. Any mode other than 3
        // or 5 acts like 0.
        boolean wider = (long) mVideoWidth * height > (long) width * mVideoHeight;
        if (mScaleType == 5 ? !wider : wider) {
            height = (int) ((long) width * mVideoHeight / mVideoWidth);
        } else {
            width = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        return new int[]{width, height};
    }
}
