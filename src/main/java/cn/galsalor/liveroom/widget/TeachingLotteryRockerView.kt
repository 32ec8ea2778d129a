/*
 * Draws a lottery-machine lever: a translucent rounded track, a lighter rounded rocker bar inside
 * it, and a ball bitmap riding on the rocker's top edge. startAnimator drives the shared rockerY
 * field from unitSize to three times unitSize and back, and invalidates on each frame so onDraw
 * moves the rocker top and the ball together. When the animation ends it reports onAnimatorEnd to
 * the registered listener. Taps on the view, and calls to notifyListenerClick, are forwarded to
 * that same listener's onClick.
 */
package cn.galsalor.liveroom.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R

class TeachingLotteryRockerView : View, View.OnClickListener {
    //unit 是画的UI单位大小
    private val unitSize = ScreenUtil.dip2Px(4)
    private var paint = Paint()

    //摇杆的绘制top 位置
    private var rockerY: Float = unitSize.toFloat()

    //bitmap大小
    private val bitmapRect = RectF()

    //动画时长
    private var duration: Long = 1000

    //小球图片
    private var ballBitmap: Bitmap? = null
    private var listener: OnTeachingLotteryRockerListener? = null

    companion object {
        @JvmStatic
        fun notifyListenerClick(view: TeachingLotteryRockerView, flag: Boolean, index: Int) {
            // Forwards to the given view's listener and does nothing when none is set.
            view.listener?.onClick()
        }
    }

    override fun onClick(v: View?) {
        listener?.onClick()
    }

    constructor(context: Context?) : this(context, attrs = null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 5f
        paint.isAntiAlias = true
        // The view listens to its own clicks so that taps reach the rocker listener.
        setOnClickListener(this)
        // The ball bitmap is decoded only when the context is non-null; otherwise onDraw skips the
        // ball.
        context?.let {
            ballBitmap = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.room_lottery_ball
            )
        }
    }

    /**
     * Each call builds and starts a new animator whose values run unitSize, 3 × unitSize,
     * unitSize; with unitSize at 4dp the rocker top sinks to 12dp and returns to 4dp, and
     * DecelerateInterpolator eases the whole run.
     */
    fun startAnimator() {
        val valueAnimator = ValueAnimator.ofFloat(
            unitSize.toFloat(),
            (unitSize * 3).toFloat(),
            unitSize.toFloat()
        )
        duration = if (duration < 0) 1000 else duration
        valueAnimator.duration = duration
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener {
            rockerY = it.animatedValue as Float
            invalidate()
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // ValueAnimator calls this after a cancel as well as after a normal finish.
                if (listener != null) listener!!.onAnimatorEnd()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.start()
    }
    private val edgeInset = ScreenUtil.dip2Px(6)
    private val trackInset = ScreenUtil.dip2Px(4)
    fun getAnimatorDuration(): Long {
        return duration
    }

    fun setAnimatorDuration(duration: Long) {
        this.duration = duration
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.apply {
            //轨道
            paint.color = Color.parseColor("#80000000")
            // The track spans the full view height and is inset by trackInset on both sides.
            drawRoundRect(
                trackInset.toFloat(),
                0f,
                (measuredWidth - trackInset ).toFloat(),
                measuredHeight.toFloat(),
                15f, 15f,
                paint
            )
            //摇杆
            paint.color = Color.parseColor("#C7C7CA")
            // The rocker is inset further (edgeInset) so it sits inside the track; its bottom
            // stays fixed unitSize above the view bottom, so pushing rockerY down shortens it.
            drawRoundRect(
                edgeInset.toFloat(),
                rockerY,
                (measuredWidth - edgeInset ).toFloat(),
                (measuredHeight - unitSize).toFloat(),
                15f, 15f,
                paint
            )
            //小球
            ballBitmap?.apply {
                // The ball is a square as wide as the view, its top raised an eighth of the width
                // above the rocker top; at width 80 and rockerY 16 it covers 6 to 86 vertically.
                bitmapRect.set(
                    0f, rockerY - measuredWidth / 8f,
                    measuredWidth.toFloat(),
                    rockerY - measuredWidth / 8f + measuredWidth
                )
                drawBitmap(this, null, bitmapRect, null)
            }

        }
    }

    interface OnTeachingLotteryRockerListener {
        fun onClick()
        fun onAnimatorEnd()
    }

    fun setOnTeachingLotteryRockerListener(onTeachingLotteryRockerListener: OnTeachingLotteryRockerListener?) {
        listener = onTeachingLotteryRockerListener
    }
}
