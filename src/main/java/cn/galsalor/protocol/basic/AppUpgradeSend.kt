/*
 * Encodes the upgrade-check request as a 4-byte client type, the version string's bytes and a zero
 * terminator. length() counts 4 for the int and 1 for the terminator, plus the string length that
 * ProtocolUtils reports.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class AppUpgradeSend(private val clientType: Int, private val clientVersion: String) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putInt(clientType)
        buffer.put(ProtocolUtils.toByteArray(clientVersion))
        buffer.put(0)

        return buffer.array()
    }

    override fun length(): Int {
        return 1 + 4 + ProtocolUtils.getStringByteLength(clientVersion)
    }
}
