/*
 * Overlays drifting watermark text on a text view by using a custom drawable as its background.
 * WatermarkDrawable draws the given lines rotated by an angle, starting at a random position and
 * moving one pixel right and down on each draw. The view's runnable redraws that drawable every
 * 300 ms. The loop starts 2000 ms after the view reports VISIBLE and stops when the view is
 * hidden, detached or cleared.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class WaterMarkLayer(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    class WatermarkDrawable(context: Context, watermarks: List<String>, angle: Float, textSize: Float) : Drawable() {
        private val paint: Paint = Paint()
        private val angle: Float
        /**
         * An offset of 0 marks a position not yet chosen, and draw picks a random value then.
         */
        private var offsetX = 0f
        private var offsetY = 0f
        private val watermarks: List<String>
        private val textSize: Float

        override fun draw(canvas: Canvas) {
            val width = bounds.right
            val height = bounds.bottom
            canvas.drawColor(Color.TRANSPARENT)
            paint.color = Color.parseColor("#50AEAEAE")
            paint.isAntiAlias = true
            paint.textSize = textSize
            canvas.save()
            // The rotation is about the canvas origin, so the bounds checks below work in
            // unrotated coordinates.
            canvas.rotate(angle)
            // Only the first line's width limits the horizontal position, and draw reads that
            // entry, so the list must not be empty.
            val textWidth = paint.measureText(watermarks[0])
            if (offsetX == 0f) {
                offsetX = (Math.random() * (width - textWidth)).toFloat()
            }
            if (offsetY == 0f) {
                offsetY = (Math.random() * (height - textSize)).toFloat()
            }
            // Each line is drawn twice, a black outline and then a translucent fill, one font
            // spacing below the line before it.
            for ((index, mark) in watermarks.withIndex()) {
                val lineY = offsetY + index * paint.fontSpacing
                //画边框
                paint.strokeWidth = 2f
                paint.color = Color.BLACK
                paint.style = Paint.Style.STROKE
                canvas.drawText(mark, offsetX, lineY, paint)

                //画文字
                paint.color = Color.parseColor("#50AEAEAE")
                paint.isAntiAlias = true
                paint.textSize = textSize
                paint.style = Paint.Style.FILL
                canvas.drawText(mark, offsetX, lineY, paint)
            }
            // The text drifts one pixel per frame; wrapping resets to 1 rather than 0 so the zero
            // checks above do not pick a new random position.
            offsetX += 1f
            offsetY += 1f

            if (offsetX >= width - textWidth) {
                offsetX = 1f
            }
            if (offsetY >= height - textSize) {
                offsetY = 1f
            }

            canvas.restore()
        }


        override fun setAlpha(alpha: Int) {}


        override fun setColorFilter(colorFilter: ColorFilter?) {}

        @Suppress("DEPRECATION")
        override fun getOpacity(): Int {
            return PixelFormat.UNKNOWN
        }

        init {
            this.watermarks = watermarks
            this.angle = angle
            this.textSize = textSize
        }
    }

    private var watermarkDrawable: WatermarkDrawable? = null
    /**
     * Hiding the view fires onVisibilityChanged, which cancels pending refreshes.
     */
    fun clearWatermark() {
        visibility = GONE
        watermarkDrawable = null
    }

    /**
     * Only sets the background; periodic redraws begin when the view next reports VISIBLE.
     */
    fun showWatermark(watermarks: List<String>, angle: Float, textSize: Float) {
        watermarkDrawable = WatermarkDrawable(context, watermarks, angle, textSize)
        background = watermarkDrawable
    }

    val mHandler : Handler = Handler()

    /**
     * Re-posts itself every 300 ms while a drawable exists and the view is visible; otherwise it
     * removes every pending callback from the handler.
     */
    val runnable: Runnable = object : Runnable {
        override fun run() {
            watermarkDrawable?.apply {
                invalidateSelf()
                background = watermarkDrawable
            }
            if (watermarkDrawable == null || visibility != VISIBLE) {
                mHandler.removeCallbacksAndMessages(null)
            } else {
                mHandler.postDelayed(this, 300)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the refresh loop so that no callbacks run after detach.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            mHandler.postDelayed(runnable, 2000)
        } else {
            mHandler.removeCallbacksAndMessages(null)
        }
    }
}
