/*
 * Decodes a login-info-changed notification into a LoginInfoChanged by reading one byte and then a
 * big-endian four-byte int.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class LoginInfoChangedNotify : ReceivedBody() {

    lateinit var loginInfoChanged: LoginInfoChanged

    override fun decode(buffer: ByteBuffer) {
        loginInfoChanged = LoginInfoChanged(buffer.get(), buffer.int)
    }

}
