package com.galsalor.screenrecoder.codec

/**
 * 录屏视频参数(与 ScreenRecoderConfig 的字段一一对应, 顺序相同)
 */
data class VideoParams(
    val codecType: Int = 2,
    val width: Int = 1280,
    val height: Int = 720,
    val dpi: Int = 160,
    val framebit: Int = 2000000,
    val framerate: Int = 25,
    val video_fps: Int = 10,
    val filePath: String? = ""
)
