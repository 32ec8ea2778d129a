/*
 * Intercepts touches over its child so that a pinch or a double tap can zoom it, while other
 * gestures still reach the child. A pinch keeps scale within 1 to 3, measured against tempScale,
 * which is saved when the pinch ends. A double tap toggles a GestureViewController between 1 and 3
 * and keeps both fields in step. onInterceptTouchEvent feeds both detectors and decides, from the
 * zoom state and the pointer count, which events the layout takes.
 */
package cn.galsalor.liveroom.widget

import app.classroom.callbacks.ClassRoomUtils
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

/**
 * 用于点击和双击放大缩小的自定义控件
 */
class GestureLayout(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs) {

    /**
     * With this null, touches pass through with default handling.
     */
    var gestureViewController: GestureViewController? = null
    /** 支持双击放大*/
    var supportDoubleTap = false
    /** 缩放比例*/
    var scale = 1f
    /** 记录修改前的缩放比例*/
    var tempScale = 1f

    var onScaleGestureListener: ScaleGestureDetector.OnScaleGestureListener = object : ScaleGestureDetector.OnScaleGestureListener {
        // A factor within the Samsung offset of 1 is ignored when that offset is not zero, so
        // slight finger drift does not zoom.
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            //对三星手机的偏移加入容错范围
            if (ClassRoomUtils.getSamsungOffset() != 0f && detector.scaleFactor >= 1 - ClassRoomUtils.getSamsungOffset() &&
                detector.scaleFactor <= 1 + ClassRoomUtils.getSamsungOffset() ) {
                return false
            }
            // Returning false below keeps the factor measured from the start of the pinch, so it
            // is multiplied by tempScale: 2 times 1.8 gives 3.6, which is clamped to 3.
            val newScale = tempScale * detector.scaleFactor
            scale = if (newScale < 1f) 1f
                    else if(newScale>=1f&&newScale<=3f) newScale
                    else 3f
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // Commits the clamped scale as the base for the next pinch.
            tempScale = scale
        }

    }
    var onGestureListener: GestureDetector.SimpleOnGestureListener =
            object : GestureDetector.SimpleOnGestureListener(){
                override fun onDoubleTap(e: MotionEvent): Boolean {

                    if (supportDoubleTap) {
                        // gestureViewController内部持有的scale和GestureLayout的scale同步变更
                        gestureViewController?.run {
                            // Zooms to 3 from the unzoomed state and goes back to 1 from any other
                            // scale; returning true marks the tap as handled.
                            if (scaleState.currentScale == 1f) {
                                animateScale(3f)
                                this@GestureLayout.scale = 3f
                                this@GestureLayout.tempScale = 3f
                            } else {
                                resetScale()
                                this@GestureLayout.scale = 1f
                                this@GestureLayout.tempScale = 1f
                            }
                            return true
                        }
                    }
                    return super.onDoubleTap(e)
                }

            }
    var scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(ctx, onScaleGestureListener)
    var gestureDetectorCompat: GestureDetectorCompat  = GestureDetectorCompat(ctx, onGestureListener)
    // 在处于放大模式的情况下,pointer个数最大为两个
    var prePointerCount = 1
    /**
     * The scale detector sees every event so its state is current for the checks below.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if(gestureViewController == null) {
            return super.onInterceptTouchEvent(ev)
        }

        scaleGestureDetector.onTouchEvent(ev)
        if (supportDoubleTap){
            // Double taps are sought only with one finger and no pinch running; while zoomed,
            // every event is taken for the layout.
            if (!scaleGestureDetector.isInProgress && ev.pointerCount == 1 ) {
                if (gestureDetectorCompat.onTouchEvent(ev)) {
                    return true
                }
            }
            if (scale != 1f) {
                return true
            }
        }
        // A pinch beyond the tolerance, or a zoom already in effect, lets one-finger events and
        // the first second finger through; events with more fingers are taken here.
        if ((scaleGestureDetector.scaleFactor != 1f &&
                (scaleGestureDetector.scaleFactor < 1f - ClassRoomUtils.getSamsungOffset() ||
                        scaleGestureDetector.scaleFactor > 1f + ClassRoomUtils.getSamsungOffset() ))
            || scale != 1f ) {
            if(ev.pointerCount == 1 || (prePointerCount == 1&&ev.pointerCount == 2)) {
                prePointerCount = ev.pointerCount
                return super.onInterceptTouchEvent(ev)
            }
            prePointerCount = ev.pointerCount
            return true
        }
        prePointerCount = ev.pointerCount
        return super.onInterceptTouchEvent(ev)
    }



}
