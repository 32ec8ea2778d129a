/*
 * Callback that receives a video's new width and height.
 */
package cn.galsalor.livemedia.widget

interface OnVideoSizeChangedListener {
    fun onVideoSizeChanged( width :Int , height: Int)
}
