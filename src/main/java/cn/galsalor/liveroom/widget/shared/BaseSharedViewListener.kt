/*
 * Adapts screen recorder callbacks to the SharedListener entries of a ScreenRecoderLayout. Audio
 * and video byte arrays are passed to each non-null listener, and start, stop and error events
 * update recoderStatus before notifying them.
 */
package cn.galsalor.liveroom.widget.shared

import app.screenrecord.shared.ScreenRecoderLayout
import com.galsalor.screenrecoder.IScreenRecoderListener
import com.galsalor.screenrecoder.aidl.AudioRecoderInfo
import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo
import kotlinx.coroutines.launch

class BaseSharedViewListener(private val sharedView: ScreenRecoderLayout) : IScreenRecoderListener {
    override fun onAudioRecoderInfo(audioRecoderInfo: AudioRecoderInfo?) {
        sharedView.listeners.forEach {
            // A null info object arrives at listeners as null bytes.
            it?.sharedAudioData(audioRecoderInfo?.bytes)
        }
    }

    override fun onScreenRecoderInfo(screenRecoderInfo: ScreenRecoderInfo?) {
        sharedView.listeners.forEach {
            it?.sharedVideoData(screenRecoderInfo?.bytes)
        }
    }

    /**
     * Errors are reported as a plain stop; errorInfo is not passed on.
     */
    override fun onError(errorInfo: ErrorInfo) {
        sharedView.recoderStatus = false
        sharedView.listeners.forEach {
            it?.onStop()
        }
    }

    override fun onStartStatus() {
        sharedView.recoderStatus = true
        // Only the start notification is launched on the layout's coroutine scope; the other
        // callbacks call listeners directly.
        sharedView.scope.launch {
            sharedView.listeners.forEach {
                it?.onStart(sharedView.config.width, sharedView.config.height)
            }
        }
    }

    /**
     * Finish changes neither recoderStatus nor listeners.
     */
    override fun onFinishStatus() {
    }

    override fun onStopStatus() {
        sharedView.recoderStatus = false
        sharedView.listeners.forEach {
            it?.onStop()
        }
    }
}
