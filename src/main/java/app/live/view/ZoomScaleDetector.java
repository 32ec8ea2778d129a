/*
 * Tracks a pinch-zoom level between 1 and 3 across gestures and reports whether the current event
 * counts as a zoom. On lift or cancel the running scale becomes baseScale before the event is
 * processed, so the next pinch multiplies the level the last one left.
 */
package app.live.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.classroom.callbacks.ClassRoomUtils;

/**
 * 处理缩放事件的手势检测器类
 */
public final class ZoomScaleDetector extends ScaleGestureDetector{
    public float scale;
    public float baseScale;

    public ZoomScaleDetector(Context viewContext, OnScaleGestureListener scaleListener) {
        super(viewContext, scaleListener);
        // 默认是没有放大缩小的，所以是1
        this.scale = 1;
        this.baseScale = 1;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event){


        if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_POINTER_UP ||
                event.getAction() == MotionEvent.ACTION_POINTER_2_UP){
            this.baseScale = this.scale;
        }

        boolean result = super.onTouchEvent(event);


        // Example: baseScale 2 with factor 1.6 gives 3.2, clamped to 3; factor 0.4 gives 0.8,
        // raised to 1.
        if(this.baseScale * this.getScaleFactor() >= 3f){
            this.scale = 3f;
        }else if(this.baseScale * this.getScaleFactor() <= 1f){
            this.scale = 1f;
        }else{
            this.scale = this.baseScale *  this.getScaleFactor();
        }



        // Only a zoomed-in, multi-finger event whose factor lies outside 1 plus or minus the
        // ClassRoomUtils offset returns the detector's result; everything else reports false.
        if(scale > 1f && this.getScaleFactor() != 1f
                && (this.getScaleFactor() < 1f-ClassRoomUtils.getSamsungOffset() || this.getScaleFactor() > 1f+ ClassRoomUtils.getSamsungOffset())
                && event.getPointerCount() != 1){
            // indicate that we'll handle pinch to zoom
            return result;
        }

        return false;

    }
}
