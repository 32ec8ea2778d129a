/*
 * Decodes a login-info reply: a big-endian int result code, then every LoginInfo field in
 * constructor order.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class LoginInfoReceived : ReceivedBody() {

    var resultCode: Int = 0

    lateinit var loginInfo: LoginInfo

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // Kotlin evaluates arguments left to right, so the buffer is read in parameter order, and
        // reordering the arguments would shift every later field.
        loginInfo = LoginInfo(
            buffer.long,
            ProtocolUtils.readString(buffer),
            ProtocolUtils.readString(buffer),
            buffer.get(),
            buffer.int,
            buffer.int,
            buffer.long,
            ProtocolUtils.readString(buffer),
            buffer.int,
            buffer.int,
            buffer.long,
            buffer.int,
            buffer.int,
            buffer.long
        )
    }

}
