/*
 * Adds pinch zoom, drag-while-zoomed and double-tap zoom to targetView. Touches are taken on
 * layout, whose touch listener is replaced in init. onTouch feeds each event to the detectors that
 * are enabled, and applyScale copies the resulting scale into scaleState and the drag listener.
 * animateScale and resetScale drive the same state programmatically. They sync the zoom detector
 * and listener so a later pinch continues from the new scale.
 */
package cn.galsalor.liveroom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.live.view.DragGestureDetector
import app.live.view.DragGestureListener
import app.live.view.ZoomScaleDetector
import app.live.view.ZoomScaleListener

/**
 * 双指缩放（1~3 倍）、放大后拖动、双击放大/还原 targetView；手势在 layout 上接收。
 */
class GestureViewController(ctx: Context, @JvmField val targetView: View, @JvmField val layout: ViewGroup) {

    interface OnScaleListener {
        fun onScale(scale: Float)

        fun onMaxScale(scale: Float)

        fun onScaleEnd(scale: Float)

        fun onScaleReset()
    }

    /** 缩放状态：是否允许缩放、当前倍数、缩放回调 */
    class ScaleState {
        var enabled = false
        var currentScale = 1f
        var listener: OnScaleListener? = null
    }

    /** 放大后是否允许拖动 */
    class LayoutScaler {
        var scrollEnabled = false
    }

    val scaleState = ScaleState()
    val layoutScaler = LayoutScaler()
    var scaleListener: OnScaleListener? = null

    private val zoomListener = ZoomScaleListener(targetView)
    private val zoomDetector = ZoomScaleDetector(ctx, zoomListener)
    private val dragListener = DragGestureListener(targetView, layout)
    private val dragDetector = DragGestureDetector(ctx, dragListener)
    private var doubleTapEnabled = false
    private val doubleTapDetector = GestureDetector(ctx, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // At exactly 1x a double tap zooms to MAX_SCALE. At any other scale it resets.
            if (scaleState.currentScale == 1f) animateScale(MAX_SCALE) else resetScale()
            return true
        }
    })

    init {
        layout.setOnTouchListener { _, ev -> onTouch(ev) }
    }

    fun setDoubleTapEnabled(enabled: Boolean) {
        doubleTapEnabled = enabled
    }

    fun onTouch(ev: MotionEvent): Boolean {
        var handled = false
        // Only single-pointer events reach the tap detector, so a two-finger pinch is not taken
        // for taps.
        if (doubleTapEnabled && ev.pointerCount == 1) {
            handled = doubleTapDetector.onTouchEvent(ev)
        }
        if (scaleState.enabled) {
            // A listener set on scaleState takes precedence over the controller-level
            // scaleListener.
            zoomListener.scaleListener = scaleState.listener ?: scaleListener
            zoomDetector.onTouchEvent(ev)
            applyScale(zoomListener.scale)
        }
        // Dragging is only possible above 1x, so an unzoomed view cannot be moved off position.
        if (layoutScaler.scrollEnabled && scaleState.currentScale > 1f) {
            handled = dragDetector.onTouchEvent(ev) || handled
        }
        // While zoomed in, every event is consumed, so the layout keeps receiving the whole
        // gesture. At 1x, unhandled events fall through.
        return handled || scaleState.currentScale > 1f
    }

    /**
     * 动画缩放到 target 倍。
     */
    fun animateScale(target: Float) {
        ValueAnimator.ofFloat(scaleState.currentScale, target).apply {
            duration = 200L
            addUpdateListener {
                val s = it.animatedValue as Float
                targetView.scaleX = s
                targetView.scaleY = s
                applyScale(s)
            }
            start()
        }
        // The zoom state is set to the target immediately, before the animation runs. The next
        // pinch therefore starts from the target scale rather than from the animation's start
        // value.
        zoomListener.startScale = target
        zoomListener.scale = target
        zoomDetector.baseScale = target
        zoomDetector.scale = target
        (scaleState.listener ?: scaleListener)?.let {
            it.onScale(target)
            if (target == MAX_SCALE) it.onMaxScale(target)
        }
    }

    /**
     * 还原为 1 倍并移回原位。
     */
    fun resetScale() {
        animateScale(1f)
        // Translation is cleared at once while the scale animates back to 1, so the view jumps to
        // its origin.
        targetView.translationX = 0f
        targetView.translationY = 0f
        dragListener.translateX = 0f
        dragListener.translateY = 0f
        (scaleState.listener ?: scaleListener)?.onScaleReset()
    }

    private fun applyScale(scale: Float) {
        // The drag listener is updated only after it reports initialized, but its currentScale is
        // always kept in step.
        if (dragListener.initialized) {
            dragListener.applyScale(scale)
        }
        dragListener.currentScale = scale
        scaleState.currentScale = scale
    }

    companion object {
        const val MAX_SCALE = 3f
    }
}
