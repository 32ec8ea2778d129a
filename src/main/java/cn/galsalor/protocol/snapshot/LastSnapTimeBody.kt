/*
 * Request body carrying one snapshot time as an 8-byte long, big-endian by ByteBuffer default.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class LastSnapTimeBody(private val lastSnapTime: Long) : SendBody() {

    override fun length(): Int {
        // Must equal the bytes putLong writes.
        return 8
    }

    override fun encode(): ByteArray {
        val buff = ByteBuffer.allocate(length())
        buff.putLong(lastSnapTime)
        return buff.array()
    }
}
