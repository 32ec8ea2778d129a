/*
 * Callbacks the app implements to receive video and audio recording info, errors, and start, stop
 * and finish events relayed from the recording service.
 */
package com.galsalor.screenrecoder

import com.galsalor.screenrecoder.aidl.AudioRecoderInfo
import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo

interface IScreenRecoderListener {

    fun onScreenRecoderInfo(info: ScreenRecoderInfo?)

    fun onAudioRecoderInfo(info: AudioRecoderInfo?)

    fun onError(errorInfo: ErrorInfo)

    fun onStartStatus()

    fun onStopStatus()

    fun onFinishStatus()

}
