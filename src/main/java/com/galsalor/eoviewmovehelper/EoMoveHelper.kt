/*
 * Collects the settings of an EoViewMoveHelper through chained setters, each of which returns the
 * builder itself via apply, then passes them in one constructor call from build. Unset values stay
 * at their defaults: sizes and margins 0, flags false, views and listeners null. The Int overloads
 * only convert to Float, so setMinimumWidth(100) and setMinimumWidth(100f) store the same value.
 */
package com.galsalor.eoviewmovehelper

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Builder of EoViewMoveHelper: the view dragged by its top strip (moveTarget), the view resized
 * from its corners (angleScaleTarget), size limits and listeners. build() attaches the helper.
 */
class EoMoveHelper(private val ctx: Context) {
    private var moveTargetView: View? = null
    private var angleScaleTargetView: ViewGroup? = null
    private var angleScaleSize = 0f
    private var isAngleScale = false
    private var moveParameterListener: IMoveParameterListener? = null
    private var moveListener: IViewMoveListener? = null
    private var minimumWidth = 0f
    private var minimumHeight = 0f
    private var topMargin = 0f
    private var isShiftOutScreen = false

    fun setMoveTargetView(view: View?) = apply { moveTargetView = view }

    fun setAngleScaleTargetView(view: ViewGroup?) = apply { angleScaleTargetView = view }

    fun setAngleScale(angleScale: Boolean) = apply { isAngleScale = angleScale }

    fun setAngleScaleSize(size: Int) = apply { angleScaleSize = size.toFloat() }

    fun setAngleScaleSize(size: Float) = apply { angleScaleSize = size }

    fun setMinimumWidth(width: Int) = apply { minimumWidth = width.toFloat() }

    fun setMinimumWidth(width: Float) = apply { minimumWidth = width }

    fun setMinimumHeight(height: Int) = apply { minimumHeight = height.toFloat() }

    fun setMinimumHeight(height: Float) = apply { minimumHeight = height }

    fun setTopMargin(margin: Float) = apply { topMargin = margin }

    fun setShiftOutScreen(shiftOutScreen: Boolean) = apply { isShiftOutScreen = shiftOutScreen }

    fun setMoveParameterListener(listener: IMoveParameterListener?) = apply { moveParameterListener = listener }

    fun setEoViewMoveListener(listener: IViewMoveListener?) = apply { moveListener = listener }

    /**
     * The helper gets a fresh placeholder view of its own as its temporary view.
     */
    fun build(): EoViewMoveHelper {
        // A new placeholder View is made on each call, so builders can be reused and two helpers
        // built from the same builder never share a temporary view.
        val temporary = View(ctx)
        // Arguments are positional and must follow the helper constructor's order. Swapping
        // minimumWidth and minimumHeight, or topMargin, would still compile because all three are
        // Float.
        return EoViewMoveHelper(
            ctx,
            moveTargetView,
            angleScaleTargetView,
            angleScaleSize,
            isAngleScale,
            temporary,
            moveParameterListener,
            moveListener,
            minimumWidth,
            minimumHeight,
            topMargin,
            isShiftOutScreen
        )
    }
}
