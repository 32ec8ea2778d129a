/*
 * A FrameLayout that scrolls its first child by dragging, along the axes selected by bits in
 * orientation. onInterceptTouchEvent takes over a gesture only after the finger moves past the
 * touch slop, so taps still reach the child. After that, onTouchEvent scrolls within the child's
 * overflow. When startTouch is false or orientation is 0, both methods return false and all
 * touches pass through.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * 可横向、纵向拖动的容器(屏幕共享 1:1 显示时查看超出的部分)
 *
 * setScrollOrientation: 0 不滚动, 1 横向, 2 纵向, 3 横向和纵向;
 * setStartTouch(false) 时不拦截触摸(交给其中的画板绘制)
 */
class HVScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var startTouch = true
    private var orientation = 0
    /**
     * The system's minimum move distance, in pixels, before a touch counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private var scrollComplete: Runnable? = null

    /** 手指离开、滚动结束时通知 */
    fun setOnScrollCompleteListener(listener: Runnable?) {
        scrollComplete = listener
    }

    fun setStartTouch(start: Boolean) {
        startTouch = start
    }

    fun setScrollOrientation(orientation: Int) {
        this.orientation = orientation
        if (orientation == 0) {
            // Turning scrolling off also snaps the content back to the top-left corner.
            scrollTo(0, 0)
        }
    }

    private fun canScroll() = startTouch && orientation != 0

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canScroll()) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // lastX and lastY are updated only once the slop is exceeded, so the first scroll
                // step starts from the point where the drag was recognised.
                if (abs(ev.x - lastX) > touchSlop || abs(ev.y - lastY) > touchSlop) {
                    dragging = true
                    lastX = ev.x
                    lastY = ev.y
                }
            }
        }
        // Once this returns true, the child gets a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canScroll()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Bit 1 enables horizontal scrolling and bit 2 vertical. For example, with
                // orientation 2, moving the finger up 30 px gives dy 30, which scrolls the content
                // down 30 px.
                val dx = if (orientation and 1 != 0) (lastX - event.x).toInt() else 0
                val dy = if (orientation and 2 != 0) (lastY - event.y).toInt() else 0
                lastX = event.x
                lastY = event.y
                // With no child, the event is consumed but nothing scrolls.
                val child = getChildAt(0) ?: return true
                // The range is the child's overflow. A child 200 px wider than this view can
                // scroll 0..200, and a narrower child gets 0, so it cannot move.
                val maxX = (child.width - width).coerceAtLeast(0)
                val maxY = (child.height - height).coerceAtLeast(0)
                scrollTo((scrollX + dx).coerceIn(0, maxX), (scrollY + dy).coerceIn(0, maxY))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // The listener runs on both lift and cancel, after every touch handled here.
                scrollComplete?.run()
            }
        }
        return true
    }
}
