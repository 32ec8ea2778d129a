/*
 * Decodes an offline notification into mutable fields that keep their defaults when the body is
 * empty.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class OfflineNotify : ReceivedBody() {

    var clientType: Int = 0
    var clientOSFlag = 0.toByte()
    var clientIp: Int = 0
    var reason = 0.toByte()
    var logoutTime: Int = 0
    var clientVer: String = ""
    var clientFlag: String = ""

    override fun decode(buffer: ByteBuffer) {
        // An empty body leaves every field at its default; otherwise all seven fields are read in
        // wire order, which is not the declaration order.
        if (buffer.hasRemaining()) {
            clientType = buffer.int
            clientVer = ProtocolUtils.readString(buffer)
            clientFlag = ProtocolUtils.readString(buffer)
            clientOSFlag = buffer.get()
            clientIp = buffer.int
            reason = buffer.get()
            logoutTime = buffer.int
        }
    }

}
