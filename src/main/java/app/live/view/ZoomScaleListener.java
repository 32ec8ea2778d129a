/*
 * Applies pinch scaling to a view, keeping it between 1 and 3, and forwards each step and each
 * gesture's end to an optional GestureViewController.OnScaleListener. startScale carries the level
 * from one gesture to the next.
 */
package app.live.view;

import android.view.ScaleGestureDetector;
import android.view.View;

import app.classroom.callbacks.ClassRoomUtils;
import cn.galsalor.liveroom.widget.GestureViewController;

/**
 * 缩放监听者
 * <p>
 * 该类负责缩放过程中，view缩放大小的逻辑
 * <p>
 * @see ScaleGestureDetector
 * @see GestureViewController
 */
public final class ZoomScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final View view;
    public float scale;
    public float startScale;
    public GestureViewController.OnScaleListener scaleListener;
    public boolean scaling;

    public ZoomScaleListener(final View view) {
        this.view = view;
        this.scale = 1;
        this.startScale = 1;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        if(ClassRoomUtils.getSamsungOffset() != 0){
            // scaleFactor 在 1 附近的偏移范围之内时忽略，避免抖动引起的缩放
            if(detector.getScaleFactor() >= 1f-ClassRoomUtils.getSamsungOffset() && detector.getScaleFactor() <= 1f+ClassRoomUtils.getSamsungOffset()){
                return false;
            }
        }


        // onScale always returns false, so ScaleGestureDetector keeps measuring the factor from
        // the gesture's start, which is why it multiplies startScale. Example: startScale 2 and
        // factor 1.25 give 2.5; factor 2 gives 4, clamped to 3.
        float currentScale = startScale * detector.getScaleFactor();
        // compute the scale bounds
        if((currentScale < 1f)) {
            currentScale = 1;
            scale = currentScale;
            view.setScaleX(1);
        }else if(currentScale >= 1f && currentScale <= 3f){
            scale = currentScale;
            view.setScaleX(scale);
        }else{
            currentScale = 3f;
            scale = currentScale;
            view.setScaleX(scale);
        }

        // scale the view
        view.setScaleY(scale);

        // notify scale listener
        if(scaleListener != null){
            // Called on every accepted step with the clamped scale.
            scaleListener.onScale(scale);
        }

        // indicate that we handle all scaling related events
        return false;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        // make sure that we always get all scaling gesture events
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        // 下一次缩放以本次结束时的 scale 为基准
        this.startScale = scale;
        if(scaleListener != null){
            scaleListener.onScaleEnd(this.startScale);
        }

        // Exact comparisons hold because the clamps above assign exactly 1 and 3.
        if(this.scale == 1){


            if(scaleListener != null){
                scaleListener.onScaleReset();
            }
        }

        if(this.scale == 3){
            if(scaleListener != null){
                scaleListener.onMaxScale(this.scale);
            }
        }
    }
}
