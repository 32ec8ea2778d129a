/*
 * Contract for the audio recorders the factory builds: configure with init, register a callback,
 * then start and stop recording.
 */
package com.galsalor.screenrecoder.codec.recoder.audio

import android.media.projection.MediaProjection

interface IAudioRecoder {

    /**
     * 采样率/声道/位宽; 录设备声音时需要 projection
     */
    fun init(projection: MediaProjection?, sampleRate: Int, channels: Int, encoding: Int)

    /**
     * 回调设置
     */
    fun setOnAudioCallBack(onAudioCallBack: OnAudioCallBack)

    /**
     * 开始录音
     */
    fun startRecoder()

    /**
     * 停止录音
     */
    fun stopRecoder()
}
