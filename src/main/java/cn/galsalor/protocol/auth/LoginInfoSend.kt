/*
 * Builds a login-info request whose body is only the target uid, written as eight big-endian
 * bytes.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class LoginInfoSend(private val targetUid: Long) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(targetUid)
        return buffer.array()
    }

    override fun length(): Int {
        // Matches the single putLong.
        return 8
    }

}
