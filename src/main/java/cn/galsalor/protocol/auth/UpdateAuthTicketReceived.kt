/*
 * Decodes an auth-ticket update reply as an int result code followed by the long target uid.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateAuthTicketReceived : ReceivedBody() {

    var resultCode: Int = 0
    var targetUid: Long = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        targetUid = buffer.long
    }

}
