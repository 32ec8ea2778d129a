/*
 * Decodes the bind-device-token reply: decode reads a 4-byte result code, an 8-byte uid, a
 * DeviceTokenInfo through its fromBuffer, then two single bytes, in that order.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class BindDeviceTokenReceived : ReceivedBody() {
    var resultCode: Int = 0
    var uid: Long = 0L
    lateinit var tokenInfo: DeviceTokenInfo
    var pushOption: Byte = 0
    var pushTokenNum: Byte = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        uid = buffer.long
        tokenInfo = DeviceTokenInfo.fromBuffer(buffer)
        pushOption = buffer.get()
        pushTokenNum = buffer.get()
    }
}
