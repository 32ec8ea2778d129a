/*
 * Draws a divider after each visible child of a RecyclerView, below it for vertical lists or to
 * its right for horizontal ones, and reserves that space through getItemOffsets. The divider comes
 * from the theme's listDivider attribute unless a drawable id is given. The orientation is checked
 * once during construction.
 */
package cn.galsalor.component.basic.ext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class MDItemDecoration : RecyclerView.ItemDecoration {

    private var divider: Drawable? = null
    private var orientation = 0

    constructor(context: Context, orientation: Int) {
        val typedArray = context.obtainStyledAttributes(ATTRS)
        divider = typedArray.getDrawable(0)
        typedArray.recycle()

        // Any value other than the two list constants throws IllegalArgumentException here, so a
        // bad orientation fails at construction rather than while drawing.
        setOrientation(orientation)
    }

    /**
     * 定制化的自定义divider
     */
    constructor(context: Context, orientation: Int, drawableId: Int) : this(context, orientation) {
        divider = ContextCompat.getDrawable(context, drawableId)
    }


    private fun setOrientation(orientation: Int) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent, state)
        } else {
            drawHorizontal(c, parent, state)
        }
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        // The loop stops before the last child, so nothing is painted after the final visible row;
        // with 5 children, dividers go below children 0 to 3.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Placing the divider from the laid-out bottom plus margin puts it in the gap that
            // getItemOffsets reserved below that child.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider?.intrinsicHeight!!
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)

        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount

        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val left = child.right + params.rightMargin
            val right = left + divider!!.intrinsicWidth
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)

        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state:
        RecyclerView.State
    ) {
        if (orientation == VERTICAL_LIST) {
            divider?.run {
                // Each item gets a bottom offset equal to the divider height; without a divider
                // drawable the offsets are left untouched.
                outRect.set(0, 0, 0, intrinsicHeight)
            }
        } else {
            divider?.run {
                outRect.set(0, 0, intrinsicWidth, 0)
            }
        }
    }

    companion object {

        const val HORIZONTAL_LIST = RecyclerView.HORIZONTAL
        const val VERTICAL_LIST = RecyclerView.VERTICAL

        private val ATTRS = intArrayOf(android.R.attr.listDivider)

        val ATRRS: IntArray
            get() = ATTRS
    }

}
