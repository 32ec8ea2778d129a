/*
 * Shows a camera preview on a SurfaceView and ties the camera's lifetime to the surface.
 * setCameraSurfaceHolder registers this object as the holder's callback, and the preview starts
 * either at once or when the surface is created. The camera is released when the surface is
 * destroyed. The open camera is kept in mCamera and reused until it is released, and any failure
 * while starting the preview logs the error and releases the camera so the next surface creation
 * opens it again.
 */
package com.sylavia.lily_study.livetesting.surface;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sylavia.lily_base.utils.LogUtil;

import java.io.IOException;

/**
 * 设备检测的摄像头预览：打开前置摄像头（没有时用第一个摄像头），预览显示在SurfaceView上，Surface销毁时释放摄像头
 */
public class CameraSurfaceHolder implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceHolder";

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Unregisters from a previously bound holder first, so callbacks from an old SurfaceView can
     * no longer start or release the shared camera.
     */
    public void setCameraSurfaceHolder(Context context, SurfaceView surfaceView) {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        //Surface已经存在时直接开始预览
        if (mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            startPreview(mSurfaceHolder);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // Opens a camera only when none is held, so restarting the preview reuses the same
            // instance.
            if (mCamera == null) {
                mCamera = Camera.open(findFrontCamera());
            }
            mCamera.setPreviewDisplay(holder);
            // Rotates the preview a fixed 90 degrees, whatever the device rotation or sensor
            // orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "camera preview failed: " + e);
            releaseCamera();
        }
    }

    /**
     * Returns the index of the first front-facing camera, or 0 when none faces front. With no
     * cameras at all the loop never runs and the result is still 0.
     */
    private int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Stops the preview before releasing, and clears the field so startPreview opens a
            // fresh camera next time.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    /**
     * Size or format changes need no action because the camera keeps drawing into the same holder.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
