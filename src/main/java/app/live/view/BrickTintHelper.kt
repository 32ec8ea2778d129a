/*
 * Draws a filled, anti-aliased rectangle on a host view's canvas. The host calls applyAttributes
 * once to read the colour and geometry from the ColorTint styleable and build the rectangle, then
 * calls draw from its own drawing pass. By default the rectangle is 5 by 5 dip, placed 21 dip from
 * the left and 17 dip from the top. setColor changes only the fill and requests a redraw that may
 * be posted from any thread; the rectangle keeps the bounds applyAttributes gave it.
 */
package app.live.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.logger.LoggerFactory

class BrickTintHelper(private val view: View) {

    private val paint = Paint()
    private var color = Color.RED
    private val rect = RectF()

    private val defaultBrickSize = ScreenUtil.dip2Px(5).toFloat()
    private val defaultBrickTop = ScreenUtil.dip2Px(17).toFloat()
    private val defaultBrickLeft = ScreenUtil.dip2Px(21).toFloat()

    /**
     * These are read only inside applyAttributes, so they take effect only through the rect it
     * builds.
     */
    private var height = defaultBrickSize
    private var width = defaultBrickSize
    private var top = defaultBrickTop
    private var left = defaultBrickLeft

    private val logger = LoggerFactory.getLogger(this::class.java.simpleName)

    /**
     * 设置颜色为指定颜色。
     *
     * @param color
     * 颜色。
     */
    fun setColor(color: Int) {
        this.color = color
        view.postInvalidate()
    }

    fun applyAttributes(context: Context?, attrs: AttributeSet?) {
        // With null attrs or a null context the defaults stay, and the colour stays as last set.
        if (attrs != null) {
            val ta = context?.obtainStyledAttributes(attrs, R.styleable.ColorTint)
            if (ta != null) {
                setColor(ta.getColor(R.styleable.ColorTint_brick_color, Color.RED))
                top = ta.getDimension(R.styleable.ColorTint_brick_top, defaultBrickTop)
                left = ta.getDimension(R.styleable.ColorTint_brick_left, defaultBrickLeft)
                width = ta.getDimension(R.styleable.ColorTint_brick_width, defaultBrickSize)
                height = ta.getDimension(R.styleable.ColorTint_brick_height, defaultBrickSize)
                ta.recycle()
            }
        }

        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        // Bounds are fixed here. The defaults give left 21, top 17, right 26 and bottom 22, all in
        // dip converted to px.
        rect.set(left, top, left + width, top + height)
    }

    /**
     * Draws the colour brick over the host view's content.
     */
    fun draw(canvas: Canvas) {
        // Reapplied on each draw so that a colour set after applyAttributes still shows.
        paint.color = color
        canvas.drawRect(rect, paint)
    }
}
