/*
 * Serializes an unbind request for push platform tokens into a buffer sized exactly by length().
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

@Suppress("ProtocolPackage")
internal class UnBindDeviceTokenSend(private val tokens: List<PushPlatformTokenInfo>) : SendBody() {

    override fun encode(): ByteArray {
        var buffer = ByteBuffer.allocate(length())
        // The count is one byte, so only the low 8 bits of the list size are sent.
        buffer.put(tokens.size.toByte())
        for (token in tokens) {
            buffer.putShort(token.pushPlatformType)
            buffer.put(ProtocolUtils.toByteArray(token.token))
            buffer.put(0)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // Each entry is 2 type bytes, the token bytes and 1 terminator byte, so two 10-byte tokens
        // give 13+13+1=27.
        val tokenLengths = tokens.map { ProtocolUtils.getStringByteLength(it.token) + 3 }
        return tokenLengths.sum() + 1
    }
}
