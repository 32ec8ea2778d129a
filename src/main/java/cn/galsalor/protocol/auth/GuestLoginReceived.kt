/*
 * Decodes a guest login reply: a 4-byte result code, an 8-byte uid and a 4-byte server time, in
 * that order.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class GuestLoginReceived : ReceivedBody() {
    var resultCode = 0
    var uid: Long = 0
    var serverTime: Int = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        uid = buffer.long
        serverTime = buffer.int
    }
}
