/*
 * Animates a view from its current margins and size to the given bounds over 200 ms. Each
 * animation frame writes linearly interpolated values into the same MarginLayoutParams and
 * reassigns them to trigger a new layout. Views without margin layout params are ignored.
 */
package com.galsalor.eoviewmovehelper

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Moves a floating view to new bounds with a short animation (for moves that come from the
 * network rather than from the user's finger).
 */
object EoViewMoveUtils {
    private const val DURATION = 200L

    @JvmStatic
    fun moveViewAnimator(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val fromLeft = params.leftMargin.toFloat()
        val fromTop = params.topMargin.toFloat()
        // A width or height that is 0 or negative (MATCH_PARENT is -1, WRAP_CONTENT is -2) is not
        // a size, so the view's laid-out size is the starting value.
        val fromWidth = (if (params.width > 0) params.width else view.width).toFloat()
        val fromHeight = (if (params.height > 0) params.height else view.height).toFloat()
        val toWidth = right - left
        val toHeight = bottom - top
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DURATION
            addUpdateListener {
                val f = it.animatedValue as Float
                // Linear blend by fraction f, e.g. from leftMargin 0 to left 100, f = 0.5 gives
                // 50. Results are truncated to Int.
                params.leftMargin = (fromLeft + (left - fromLeft) * f).toInt()
                params.topMargin = (fromTop + (top - fromTop) * f).toInt()
                params.width = (fromWidth + (toWidth - fromWidth) * f).toInt()
                params.height = (fromHeight + (toHeight - fromHeight) * f).toInt()
                view.layoutParams = params
            }
            start()
        }
    }
}
