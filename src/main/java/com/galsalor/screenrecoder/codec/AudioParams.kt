/*
 * Holds audio capture settings; the defaults give 44.1 kHz, mono, 16-bit PCM.
 */
package com.galsalor.screenrecoder.codec

import android.media.AudioFormat

data class AudioParams(
    val audioType: Int = 1,
    val sampleRate: Int = 44100,
    val channels: Int = AudioFormat.CHANNEL_IN_MONO,
    val encoding: Int = AudioFormat.ENCODING_PCM_16BIT
)
