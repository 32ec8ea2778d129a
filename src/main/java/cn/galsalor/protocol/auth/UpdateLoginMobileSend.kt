/*
 * Serializes a request holding a target uid, a one-byte auth type and two zero-terminated strings
 * into a big-endian buffer sized by length(), writing fields in the order the receiver reads them.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class UpdateLoginMobileSend(private val targetUid: Long,
                            private val authType: Byte,
                            private val authTicket: String,
                            private val newMobile: String): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(targetUid)
        buffer.put(authType)
        buffer.put(ProtocolUtils.toByteArray(authTicket))
        buffer.put(0)
        buffer.put(ProtocolUtils.toByteArray(newMobile))
        buffer.put(0)

        return buffer.array()
    }

    override fun length(): Int {
        // 11 is 8 for the uid, 1 for authType and 1 for each zero terminator; the string byte
        // counts must match what toByteArray writes or the buffer overflows.
        return 11 + ProtocolUtils.getStringByteLength(authTicket) + ProtocolUtils.getStringByteLength(newMobile)
    }
}
