/*
 * Decodes a palette entry: a string read by ProtocolUtils.readString, the bound uid, a stamp and a
 * length-prefixed data block.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class Palette(
    val color: String,
    val boundUid: Long,
    val stamp: Short,
    val data: ByteArray
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and fromBuffer
     * always leaves it false.
     */
    var isHistoryData = false
    companion object{
        fun fromBuffer(buffer: ByteBuffer):Palette{
            val color = ProtocolUtils.readString(buffer)
            val boundUid = buffer.long
            val stamp = buffer.short
            val dataLen = buffer.int
            // A negative length, or one larger than the remaining bytes, throws before the array
            // is allocated.
            if (dataLen < 0 || dataLen > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val data = ByteArray(dataLen)
            buffer.get(data)
            return Palette(color,boundUid,stamp,data)
        }
    }
}
