/*
 * Maps a screen encoder type to an implementation: 1 and 3 pick their own encoders, and any other
 * value, including 2, 0 or unknown types, falls back to ImageEncoder.
 */
package com.galsalor.screenrecoder.codec.recoder

import com.galsalor.screenrecoder.codec.recoder.muxer.RecoderEncoder
import com.galsalor.screenrecoder.codec.recoder.screen.IScreenRecoder
import com.galsalor.screenrecoder.codec.recoder.screen.MediaEncoder
import com.galsalor.screenrecoder.codec.screen.recoder.ImageEncoder

/**
 * 录屏编码器工厂
 * 1: MediaCodec 硬编码(可存 mp4); 2: ImageReader + 软编码 H.264 流; 3: MediaRecorder 音视频合成文件
 */
object ScreenRecoderFactory {

    fun createRecoder(type: Int): IScreenRecoder = when (type) {
        1 -> MediaEncoder()
        3 -> RecoderEncoder()
        else -> ImageEncoder()
    }
}
