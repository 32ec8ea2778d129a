/*
 * Contract for decoders: start on a surface, feed data, stop.
 */
package cn.galsalor.codec

import android.view.Surface

interface Decoder {
    fun start(surface: Surface?)
    fun decode(data: ByteArray)
    fun stop()
}
