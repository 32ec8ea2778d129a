/*
 * Decodes the client network info reply; netInfo stays null unless resultCode equals SUCCESS_CODE.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ClientNetInfoReceived : ReceivedBody() {
    var resultCode: Int = 0
    var netInfo: NetInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            val isTcp = buffer.get() == 1.toByte()
            val ip = buffer.int
            // Masks the signed short to an unsigned port, e.g. 0xFFFF gives 65535, not -1.
            val port = buffer.short.toInt() and 0xFFFF
            val stringIP = ProtocolUtils.int2Ip(ip)
            val delayMS: Int
            val delaySU: Long
            // The two delay fields are optional; with no bytes left they default to 0.
            netInfo = if (buffer.hasRemaining()) {
                delayMS = buffer.int
                delaySU = buffer.long
                NetInfo(isTcp, ip, stringIP, port, delayMS, delaySU)
            } else {
                NetInfo(isTcp, ip, stringIP, port, 0, 0L)
            }
        }
    }
}
