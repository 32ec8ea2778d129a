/*
 * Two callbacks: one per frame with the I420 bytes, width and height, and one for new dimensions.
 */
package cn.galsalor.codec

/**
 * 解码器输出回调：解出的 I420 帧与视频尺寸变化
 */
interface OnDecodeVideoListener {
    fun drawYuv420Data(data: ByteArray, width: Int, height: Int)
    fun notifyVideoSizeChanged(width: Int, height: Int)
}
