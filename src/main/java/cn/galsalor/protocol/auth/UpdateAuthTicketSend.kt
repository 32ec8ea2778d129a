/*
 * Encodes an auth-ticket change as the target uid, then the old type and ticket, then the new type
 * and ticket, with each ticket followed by a zero byte.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class UpdateAuthTicketSend(
    private val targetUid: Long,
    private val oldAuthType: Byte,
    private val oldAuthTicket: String,
    private val newAuthType: Byte,
    private val newAuthTicket: String
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(this.length())
        buffer.putLong(targetUid)
        buffer.put(oldAuthType)
        buffer.put(ProtocolUtils.toByteArray(oldAuthTicket))
        buffer.put(0)
        buffer.put(newAuthType)
        buffer.put(ProtocolUtils.toByteArray(newAuthTicket))
        buffer.put(0)
        return buffer.array()
    }

    override fun length(): Int {
        // This must match encode byte for byte; for example, 4- and 6-byte tickets give
        // 8+1+4+1+1+6+1 = 22.
        return 8 + 1 + ProtocolUtils.getStringByteLength(oldAuthTicket) + 1 + 1 +
                ProtocolUtils.getStringByteLength(newAuthTicket) + 1
    }

}
