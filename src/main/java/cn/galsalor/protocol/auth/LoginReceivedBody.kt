/*
 * Decodes a login reply into a result code and a LoginReceivedData, reading a uid long, a server
 * time int and a last login time int in that order.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class LoginReceivedBody : ReceivedBody() {

    var resultCode: Int = 0

    lateinit var data: LoginReceivedData

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        val uid = buffer.long
        val serverTime = buffer.int
        val lastLoginTime = buffer.int
        this.data = LoginReceivedData(uid, serverTime, lastLoginTime)
    }

}
