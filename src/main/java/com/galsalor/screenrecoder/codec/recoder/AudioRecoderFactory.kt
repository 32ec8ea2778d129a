/*
 * Builds the recorder for an audio source type; every value, including unknown ones, goes
 * unchanged to an AudioRecoder.
 */
package com.galsalor.screenrecoder.codec.recoder

import com.galsalor.screenrecoder.codec.recoder.audio.AudioRecoder
import com.galsalor.screenrecoder.codec.recoder.audio.IAudioRecoder

/**
 * 录音工厂
 * 1: 麦克风; 2: 设备播放的声音(需要录屏授权); 3: 麦克风(通话模式, 带回声消除)
 */
object AudioRecoderFactory {

    fun createRecoder(type: Int): IAudioRecoder = AudioRecoder(type)
}
