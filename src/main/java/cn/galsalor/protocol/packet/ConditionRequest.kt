/*
 * Encodes a one-byte type followed by the condition string's bytes and a zero terminator.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ConditionRequest(private val type: Byte,
                       private val condition: String): SendBody() {
    override fun encode(): ByteArray {
        return ByteBuffer
            .allocate(length())
            .also { buffer ->
                buffer.put(type)
                buffer.put(ProtocolUtils.toByteArray(condition))
                buffer.put(0)
            }
            .array()
    }

    override fun length(): Int {
        // 2 covers the type byte and the terminator, so a 5-byte condition gives 7.
        return 2 + ProtocolUtils.getStringByteLength(condition)
    }
}
