/*
 * Encodes an SN query as the SN bytes from ProtocolUtils, a single zero byte, and then the uid as
 * an 8-byte long.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class QuerySNInfoSendBody(private val sn: String, private val uid: Long) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.put(ProtocolUtils.toByteArray(sn))
        buffer.put(0.toByte())
        buffer.putLong(uid)

        return buffer.array()
    }

    override fun length(): Int {
        // The extra byte covers the zero written after the string. If toByteArray returns more
        // bytes than getStringByteLength reports, put overflows the buffer.
        return ProtocolUtils.getStringByteLength(sn) + Long.SIZE_BYTES + Byte.SIZE_BYTES
    }
}
