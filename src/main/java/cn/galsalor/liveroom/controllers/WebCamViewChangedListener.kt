/*
 * Callbacks from the camera view for moves, resizes, closing and layer changes.
 */
package cn.galsalor.liveroom.controllers

interface WebCamViewChangedListener {
    fun onViewChanged(x: Float, y: Float, width: Float, height: Float)
    fun onClosed()
    fun onViewZIndexChanged(zIndex: Int)
}
