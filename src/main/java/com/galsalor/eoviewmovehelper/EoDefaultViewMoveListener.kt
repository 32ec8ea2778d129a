/*
 * Copies the bounds a move helper reports, while moving and when the move ends, onto the helper's
 * view as left and top margins plus width and height. The other callbacks keep the empty bodies of
 * EoSimpleViewMoveListener.
 */
package com.galsalor.eoviewmovehelper

import android.view.View
import android.view.ViewGroup

/**
 * The listener every helper has first: it lays the view out at the bounds the helper computed.
 */
class EoDefaultViewMoveListener : EoSimpleViewMoveListener() {

    override fun onViewMoving(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {
        applyBounds(viewMoveHelper.getSelfClass(), left, top, right, bottom)
    }

    override fun onViewMoveEnd(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {
        applyBounds(viewMoveHelper.getSelfClass(), left, top, right, bottom)
    }

    private fun applyBounds(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        // Views whose layout params are not MarginLayoutParams are left untouched. Float bounds
        // are truncated by toInt, e.g. left 10.7 and right 110.2 give leftMargin 10 and width 99.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.leftMargin = left.toInt()
        params.topMargin = top.toInt()
        params.width = (right - left).toInt()
        params.height = (bottom - top).toInt()
        view.layoutParams = params
    }
}
