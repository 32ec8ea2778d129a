/*
 * A LinearLayout that sorts out which view handles each touch gesture with its parent. On down it
 * stops the parent from intercepting. During a move, a mostly horizontal drag hands interception
 * back to the parent, unless the gesture was already treated as vertical. A vertical move keeps
 * the gesture for this view. Up and cancel reset that state. Every event still goes through the
 * normal dispatch.
 */
package cn.galsalor.component.basic.support

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import kotlin.math.abs

class LinearLayoutAtViewPager2 : LinearLayout {
    private var downX = 0
    private var downY = 0
    /**
     * Once set during a gesture it stays true until UP or CANCEL, so a vertical drag that turns
     * sideways is not handed to the parent.
     */
    private var verticalScrolling = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                //第一次按下的时候
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // Example: dx 30 and dy 10 counts as horizontal. Equal distances count as
                // vertical.
                if (abs(moveX - downX) > abs(moveY - downY)) { //左右滑动
                    if (verticalScrolling) {
                        //上下滚动时，不允许ViewPager接受事件。
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else { //上下滑动
                    verticalScrolling = true
                    parent.requestDisallowInterceptTouchEvent(true) //拦截事件
                }
            }
            MotionEvent.ACTION_UP -> {
                //最后起来的时候，看情况是否加上
                parent.requestDisallowInterceptTouchEvent(false)
                verticalScrolling = false
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                verticalScrolling = false
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
