/*
 * Encodes an account update as target uid, auth type, auth ticket and new account, with each
 * string followed by a zero byte.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class UpdateAccountSend(
    private val targetUid: Long,
    private val authType: Byte,
    private val authTicket: String,
    private val newAccount: String
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(this.length())
        buffer.putLong(targetUid)
        buffer.put(authType)
        buffer.put(ProtocolUtils.toByteArray(authTicket))
        buffer.put(0)
        buffer.put(ProtocolUtils.toByteArray(newAccount))
        buffer.put(0)
        return buffer.array()
    }

    override fun length(): Int {
        // The total is eight bytes for the uid and one for the auth type, plus each string and its
        // trailing zero; for example, 4- and 6-byte strings give 8+1+4+1+6+1 = 21.
        return 8 + 1 + ProtocolUtils.getStringByteLength(authTicket) + 1 +
                ProtocolUtils.getStringByteLength(newAccount) + 1
    }

}
