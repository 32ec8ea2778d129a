/*
 * An AppCompat image view that hands a small colour brick to a BrickTintHelper. The helper reads
 * the view's XML attributes once at construction, and setCurrentColor passes each new colour to
 * it. onDraw lets it paint after the normal image.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.live.view.BrickTintHelper

/**
 * Tool icon with a small brick in the current pen/text colour.
 */
class ColorTintImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val tintHelper = BrickTintHelper(this).apply { applyAttributes(context, attrs) }

    fun setCurrentColor(color: Int) {
        tintHelper.setColor(color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing after super keeps the brick on top of the icon rather than underneath it.
        tintHelper.draw(canvas)
    }
}
