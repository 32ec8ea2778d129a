/*
 * Encodes a login request as account type, account string, auth type, ticket string and then two
 * option bytes, with each string followed by a zero byte.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class LoginSendBody(
    val account: String,
    val authTicket: String,
    var accountType: Byte = 2,
    var authType: Byte = 1,
    var repetitionOption: Byte = 1,
    private val defaultStatus: Byte = 0
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(this.length())
        buffer.put(accountType)
        buffer.put(ProtocolUtils.toByteArray(account))
        buffer.put(0)
        buffer.put(authType)
        buffer.put(ProtocolUtils.toByteArray(authTicket))
        buffer.put(0)
        buffer.put(repetitionOption)
        buffer.put(defaultStatus)
        return buffer.array()
    }

    override fun length(): Int {
        // This must equal the bytes encode writes, or the buffer overflows or leaves slack; for
        // example, a 3-byte account and a 5-byte ticket give 1+3+1+1+5+1+1+1 = 14.
        return 1 + ProtocolUtils.getStringByteLength(account) + 1 + 1 + ProtocolUtils.getStringByteLength(authTicket) + 1 + 1 + 1
    }

}
