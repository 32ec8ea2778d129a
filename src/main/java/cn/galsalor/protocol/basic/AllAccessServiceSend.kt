/*
 * Encodes the request for the access server list as the client flag's bytes followed by one zero
 * byte. length() sizes the buffer, so it must count that terminator.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class AllAccessServiceSend(private val clientFlag: String) : SendBody() {

    override fun encode(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(length())
        byteBuffer.put(ProtocolUtils.toByteArray(clientFlag))
        // end flag
        byteBuffer.put(0)
        return byteBuffer.array()
    }

    override fun length(): Int {
        return ProtocolUtils.getStringByteLength(clientFlag) + 1
    }
}
