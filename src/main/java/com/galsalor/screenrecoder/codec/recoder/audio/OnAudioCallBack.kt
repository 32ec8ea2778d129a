package com.galsalor.screenrecoder.codec.recoder.audio

/**
 * 录音回调
 */
interface OnAudioCallBack {

    /**
     * 录到的一段 PCM
     */
    fun onAudioInfo(bytes: ByteArray?)
}
