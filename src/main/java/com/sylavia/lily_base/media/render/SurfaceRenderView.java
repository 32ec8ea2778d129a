/*
 * Renders video into a SurfaceView. The view registers itself as its holder's callback, passes the
 * holder to the attached player when the surface is created, and passes null when the surface is
 * destroyed. Layout size comes from a MeasureHelper fed by setVideoSize, setVideoRotation and
 * setScaleType.
 */
package com.sylavia.lily_base.media.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sylavia.lily_base.media.base.AbstractPlayer;

/**
 * SurfaceView渲染
 */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {

    private final MeasureHelper mMeasureHelper = new MeasureHelper();
    private AbstractPlayer mMediaPlayer;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        // Only stores the player. The holder reaches it in surfaceCreated, so the player must be
        // attached before the surface exists.
        mMediaPlayer = player;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so the last valid size stays.
        if (videoWidth > 0 && videoHeight > 0) {
            mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        mMeasureHelper.setVideoRotation(degree);
        // Rotates the view itself, and the helper swaps the measure specs to match.
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        mMeasureHelper.setScaleType(scaleType);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap doScreenShot() {
        //SurfaceView的内容无法直接截取
        return null;
    }

    @Override
    public void release() {
        // Removing the callback keeps later surface events from reaching a player.
        getHolder().removeCallback(this);
        mMediaPlayer = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] measuredSize = mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredSize[0], measuredSize[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mMediaPlayer != null) {
            // The holder's surface is no longer valid here, so null is passed in its place.
            mMediaPlayer.setDisplay(null);
        }
    }
}
