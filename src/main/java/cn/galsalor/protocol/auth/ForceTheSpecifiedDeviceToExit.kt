/*
 * Decodes a result code followed by the same client fields the matching send request encodes,
 * reading each in turn; fields keep their defaults until decode runs.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ForceTheSpecifiedDeviceToExit : ReceivedBody() {
    var resultCode = 0
    var clientType: Int = 0
    var clientVer: String = ""
    var clientFlag: String = ""
    var clientOSFlag: Byte = 0
    var clientIp: Int = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        clientType = buffer.int
        clientVer = ProtocolUtils.readString(buffer)
        clientFlag = ProtocolUtils.readString(buffer)
        clientOSFlag = buffer.get()
        clientIp = buffer.int
    }
}
