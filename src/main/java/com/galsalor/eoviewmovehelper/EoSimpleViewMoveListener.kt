/*
 * Gives all six IViewMoveListener callbacks empty bodies, so subclasses such as
 * EoDefaultViewMoveListener override only the events they handle. Because it is open and concrete,
 * an instance can also serve as a listener that ignores every event.
 */
package com.galsalor.eoviewmovehelper

/**
 * An IViewMoveListener that does nothing; override only what is needed.
 */
open class EoSimpleViewMoveListener : IViewMoveListener {
    override fun onViewZChange(viewMoveHelper: EoViewMoveHelper) {}

    override fun onViewMoveStart(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {}

    override fun onViewMoving(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {}

    override fun onViewMoveEnd(viewMoveHelper: EoViewMoveHelper, left: Float, top: Float, right: Float, bottom: Float) {}

    override fun onViewFullScreen(viewMoveHelper: EoViewMoveHelper) {}

    override fun onRemoveTemporaryView(viewMoveHelper: EoViewMoveHelper) {}
}
