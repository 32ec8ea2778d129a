/*
 * Receives the start, stop, and audio and video data of a screen share.
 */
package cn.galsalor.liveroom.widget.shared

interface SharedListener {
    fun onStart(width: Int, height: Int)
    fun onStop()
    fun sharedAudioData(bytes: ByteArray?)
    fun sharedVideoData(bytes: ByteArray?)
}
