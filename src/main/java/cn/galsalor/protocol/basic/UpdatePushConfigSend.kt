/*
 * Serializes a push-config update as the uid followed by a one-byte enable flag, 1 for on and 0
 * for off.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

@Suppress("ProtocolPackage")
internal class UpdatePushConfigSend(private val uid: Long, private val pushEnable: Boolean) : SendBody() {

    override fun encode(): ByteArray {
        var buffer = ByteBuffer.allocate(length())
        buffer.putLong(uid)
        buffer.put(if (pushEnable) 1.toByte() else 0.toByte())
        return buffer.array()
    }

    /**
     * 8 uid bytes plus 1 flag byte.
     */
    override fun length(): Int = 9
}
