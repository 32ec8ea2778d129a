/*
 * Encodes five client fields into a buffer sized by length: an int, two zero-terminated strings, a
 * byte and an int.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ForceTheSpecifiedDeviceToExitSend(
        val clientType: Int,
        val clientVer: String,
        val clientFlag: String,
        val clientOSFlag: Byte,
        val clientIp: Int
) : SendBody() {
    override fun encode(): ByteArray {
        // Capacity comes from length, so any field added here must also be counted there or put
        // throws BufferOverflowException.
        val buffer = ByteBuffer.allocate(length())
        buffer.putInt(clientType)
        buffer.put(ProtocolUtils.toByteArray(clientVer))
        // Each string ends with one zero byte.
        buffer.put(0.toByte())
        buffer.put(ProtocolUtils.toByteArray(clientFlag))
        buffer.put(0.toByte())
        buffer.put(clientOSFlag)
        buffer.putInt(clientIp)
        return buffer.array()
    }

    // 11 = clientType (4) + two string terminators (2) + clientOSFlag (1) + clientIp (4)
    override fun length(): Int = ProtocolUtils.getStringByteLength(clientVer) + 11 +
            ProtocolUtils.getStringByteLength(clientFlag)
}
