package com.galsalor.eoviewmovehelper

/**
 * What the move helper reports while the user drags or resizes a view.
 */
interface IViewMoveListener {
    fun onViewZChange(viewMoveHelper: EoViewMoveHelper)

    fun onViewMoveStart(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float)

    fun onViewMoving(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float)

    fun onViewMoveEnd(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float)

    fun onViewFullScreen(viewMoveHelper: EoViewMoveHelper)

    fun onRemoveTemporaryView(viewMoveHelper: EoViewMoveHelper)
}
