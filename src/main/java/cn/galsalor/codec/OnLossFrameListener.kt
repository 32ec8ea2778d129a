/*
 * Single-method listener; the lost frame numbers arrive as one int array per call.
 */
package cn.galsalor.codec

/**
 * 丢帧回调，ids 为丢失的帧序号
 */
interface OnLossFrameListener {
    fun onLossFrame(ids: IntArray)
}
