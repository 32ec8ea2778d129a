/*
 * Encodes one uid as an 8-byte big-endian body, with length() fixing the buffer size at 8.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class UidRequest(private val uid: Long) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(uid)
        return buffer.array()
    }
    override fun length() = 8
}
