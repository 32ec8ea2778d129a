/*
 * Draws a row of rising vertical bars as a volume meter, with bar spacing and heights taken from
 * layout attributes. setVolume decides how many bars are lit: it stores the count in activeCount
 * and calls postInvalidate, and onDraw then reads it back.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import cn.galsalor.liveroom.R

class VolumeProgressBar @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var paint = Paint()
    private var backgroundColor: Int = Color.parseColor("#333333")
    private var cursorColor: Int = Color.parseColor("#009265")
    /**
     * Index of the last lit bar; 0 means no bar is lit.
     */
    private var activeCount: Int = 0

    private val barRect = RectF()
    private var offset: Int = 0

    //最大竖条个数
    private var maxCount = 0
    //竖条宽度
    private var cursorWidth = 0f

    //竖条最大高度
    private var cursorMaxHeight = 0f

    //竖条最小高度
    private var cursorMinHeight = 0f

    //竖条间隔
    private var devide = 0f

    init {
        if (attrs != null) {
            val ta: TypedArray? =
                context?.obtainStyledAttributes(attrs, R.styleable.VolumeProgressBarView)
            ta?.apply {
                backgroundColor = getColor(
                    R.styleable.VolumeProgressBarView_cursor_background_color,
                    backgroundColor
                )
                cursorColor = getColor(R.styleable.VolumeProgressBarView_cursor_color, cursorColor)
                offset = getDimensionPixelOffset(R.styleable.VolumeProgressBarView_offset, 0)
                maxCount = getInt(R.styleable.VolumeProgressBarView_max_count, 20)
                cursorWidth = getDimension(R.styleable.VolumeProgressBarView_cursor_width, 5f)
                cursorMaxHeight = getDimension(R.styleable.VolumeProgressBarView_cursor_maxHeight, 0f)
                cursorMinHeight = getDimension(R.styleable.VolumeProgressBarView_cursor_minHeight, 3f)
                devide = getDimension(R.styleable.VolumeProgressBarView_devide, 3f)
                recycle()
            }
        }
        paint.color = Color.GREEN
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A max height of 0 means the bars fill the view's height; the value is then kept for
        // later draws.
        if (cursorMaxHeight == 0f) {
            cursorMaxHeight = height.toFloat()
        }
        canvas?.let { c ->
            for (i in 0..maxCount) {
                // Bar i is lit when i ≤ activeCount and activeCount is non-zero; activeCount 5
                // lights bars 0 to 5.
                paint.color =
                    if (i < 0 || activeCount < i || activeCount == 0) backgroundColor else cursorColor
                barRect.apply {
                    // Bars start offset pixels from the left and repeat every cursorWidth +
                    // devide.
                    left = offset + (cursorWidth + devide) * i
                    // Heights grow linearly and are bottom-aligned, from cursorMinHeight at i = 0
                    // to cursorMaxHeight at i = maxCount; with min 3, max 63 and maxCount 20 each
                    // step adds 3, so bar 10 is 33 tall.
                    top =
                        c.height - (cursorMinHeight + (cursorMaxHeight - cursorMinHeight) / maxCount * i)
                    right = left + cursorWidth
                    bottom = c.height.toFloat()
                }

                c.drawRect(barRect, paint)
            }
        }
    }

    /**
     * Takes volume as a fraction of full scale, so 0.25 with maxCount 20 gives 5. A result outside
     * 0..maxCount, such as from a volume above 1, keeps the previous level, but the view is
     * redrawn either way; postInvalidate lets this run off the UI thread.
     */
    fun setVolume(volume: Float) {
        var ac = (volume * maxCount).toInt()
        if (ac in 0..maxCount) {
            activeCount = ac
        }
        postInvalidate()
    }
}
