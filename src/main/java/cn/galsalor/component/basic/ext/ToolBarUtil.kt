/*
 * Toolbar title helpers. setTitleCenter makes the toolbar create its title and subtitle views,
 * picks them out among the children, and posts runnables that run after layout to measure them and
 * set titleMarginStart so the real text sits centred. The posted runnables share titleOffset,
 * spacerWidth and targetChildTitle, so the final margin and subtitle width come from all of them
 * together. The click-listener helpers set text, then attach the listener to the child TextView
 * showing exactly that text.
 */
package cn.galsalor.component.basic.ext

import android.graphics.Typeface
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.galsalor.common.util.ScreenUtil

/**
 * Null arguments leave that size unchanged; assigning layoutParams back asks the view to lay out
 * again, and the view must already have layout params.
 */
fun View.setParams(width: Int? = null, height: Int? = null) {
    val layoutParams = this.layoutParams
    width?.let { layoutParams.width = it }
    height?.let { layoutParams.height = it }
    this.layoutParams = layoutParams
}
/**
 * 让Toolbar里的某段文字居中
 *
 * @param text 居中显示的标题
 * @param childTitle 副标题
 */
fun Toolbar.setTitleCenter(text: String, childTitle: String? = null) {
    // The three-space placeholder makes the toolbar create its title TextView, which the loop then
    // recognises by this exact text.
    this.title = "   "
    this.subtitle = childTitle
    var spacerWidth: Int = 0
    var targetChildTitle: TextView? = null
    var titleOffset: Int = 0
    var leftShift: Runnable
    var rightShift: Runnable
    for (i in 0 until this.childCount) {
        val child = this.getChildAt(i)
        // The navigation button is the ImageButton whose drawable is the toolbar's navigationIcon.
        if (child is ImageButton && this.navigationIcon == child.drawable) {
            leftShift = object :Runnable {
                override fun run() {
                    // This subtracts the button width plus 10 px, whichever runnable runs first:
                    // with a 1080 px toolbar, a 200 px title and a 112 px button, 440 - 122 gives
                    // a 318 px margin, and a negative total is clamped to 0.
                    titleOffset -= (child.width + 10)
                    this@setTitleCenter.titleMarginStart = if (titleOffset > 0) titleOffset else 0
                }
            }
            child.post(leftShift)
        } else if (child is TextView && "   " == child.text) {
            val placeText:TextView = child
            rightShift = object :Runnable{
                override fun run() {
                    // If no layout has measured the placeholder yet, this forces a wrap-content
                    // measure so spacerWidth is not 0.
                    if (placeText.measuredWidth == 0) {
                        val params = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        val w = View.MeasureSpec.makeMeasureSpec(
                            params.width, View.MeasureSpec.AT_MOST
                        )
                        val h = View.MeasureSpec.makeMeasureSpec(
                            params.height, View.MeasureSpec.AT_MOST
                        )
                        placeText.measure(w, h)
                    }
                    // If the subtitle runnable already ran, it left its view in targetChildTitle,
                    // and that view gets the placeholder width here.
                    spacerWidth = placeText.measuredWidth
                    if (null != targetChildTitle) {
                        targetChildTitle!!.setParams(spacerWidth)
                    }
                    val textPaint: TextPaint = placeText.paint
                    placeText.setTypeface(Typeface.DEFAULT)
                    val titleWidth: Int = this@setTitleCenter.width
                    // When the toolbar has not been laid out yet, the screen width is used
                    // instead.
                    val sWidth: Int = if (titleWidth == 0) ScreenUtil.getScreenWidth() else titleWidth
                    // Half the available width minus half the drawn text width, e.g. 1080/2 -
                    // 200/2 = 440.
                    titleOffset += sWidth / 2 - (textPaint.measureText(text) / 2).toInt()
                    this@setTitleCenter.titleMarginStart = if (titleOffset > 0) titleOffset else 0
                    // The real text replaces the placeholder only after the margin is set.
                    placeText.setText(text)
                }
            }
            placeText.post(rightShift)
        } else if (child is TextView) {
            // The subtitle view is found by its text, and it is centred within a width equal to
            // the placeholder's.
            if (null != childTitle && childTitle == child.text) {
                child.setGravity(Gravity.CENTER)
                val centerTitle:TextView = child
                rightShift = object :Runnable{
                    override fun run() {
                        // If the placeholder has not been measured yet, this keeps the view so the
                        // title runnable can size it later.
                        if (spacerWidth == 0) {
                            targetChildTitle = centerTitle
                        } else {
                            centerTitle.setParams(spacerWidth)
                        }
                    }
                }
                child.post(rightShift)
            }
        }
    }
}

/**
 * setTitle runs first so the title view exists; any TextView child whose text equals text gets the
 * listener, and if none matches, nothing is attached.
 */
fun Toolbar.setTitleClickListener(text: String, listener:View.OnClickListener){
    this.setTitle(text)
    for (i in 0 until this.childCount){
        val child = getChildAt(i)
        if(child is TextView) {
            if (null != text && text == child.text) {
                child.setOnClickListener (listener)
            }
        }
    }
}

/**
 * This works like setTitleClickListener, but it matches the subtitle view instead.
 */
fun Toolbar.setSubTitleClickListener(subText: String, listener:View.OnClickListener){
    this.subtitle = subText
    for (i in 0 until this.childCount){
        val child = getChildAt(i)
        if(child is TextView) {
            if (null != subText && subText == child.text) {
                child.setOnClickListener (listener)
            }
        }
    }
}
