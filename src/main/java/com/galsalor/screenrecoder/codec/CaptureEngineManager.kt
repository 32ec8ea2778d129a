/*
 * Keeps one process-wide capture engine and forwards control calls and event streams to it.
 * createEngine must run first. It reads the window and media projection system services, copies
 * the two AIDL config objects field by field into VideoParams and AudioParams, and builds the real
 * engine. Until then every forwarding call returns null instead of failing, and isStarted reports
 * false.
 */
package com.galsalor.screenrecoder.codec

import android.content.Context
import android.media.projection.MediaProjectionManager
import android.view.WindowManager

import com.galsalor.screenrecoder.aidl.AudioRecoderConfig
import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig

object CaptureEngineManager {

    /**
     * Replaced on each createEngine call; the previous engine is dropped without being stopped.
     */
    var engine: EEOCaptureEngine? = null

    /**
     * Runs when the user has allowed the capture, before the engine takes the projection.
     */
    var onGranted: (() -> Unit)? = null

    fun createEngine(context: Context, video: ScreenRecoderConfig, audio: AudioRecoderConfig) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val projectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val videoParams = VideoParams(
            video.codecType, video.width, video.height, video.dpi, video.framebit, video.framerate,
            video.video_fps, video.filePath
        )
        val audioParams = AudioParams(
            audio.audioType, audio.sampleRate, audio.channels, audio.encoding
        )
        engine = EEORealCaptureEngine(windowManager, projectionManager, videoParams, audioParams)
    }

    fun isStarted(): Boolean {
        return engine?.isStarted() ?: false
    }

    fun start(context: Context) = engine?.start(context)
    fun stop() = engine?.stop()
    fun cancel() = engine?.cancel()
    fun pause(status: Boolean) = engine?.pause(status)

    /**
     * The return type is Unit? because the result is null when no engine exists.
     */
    fun configChanged(width: Int, height: Int): Unit? {
        return engine?.configChanged(width, height)
    }

    fun onStart() = engine?.onStart()
    fun onCancel() = engine?.onCancel()
    fun onFinsih() = engine?.onFinish()
    fun onError() = engine?.onError()
    fun onStop() = engine?.onStop()
    fun onAudioInfo() = engine?.onAudioInfo()
    fun onScreenInfo() = engine?.onScreenInfo()
}
