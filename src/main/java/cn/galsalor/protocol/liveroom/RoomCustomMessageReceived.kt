/*
 * Decodes a custom message body into msg; reading msg before decode throws.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class RoomCustomMessageReceived : ReceivedBody() {

    lateinit var msg: RoomCustomMessage

    override fun decode(buffer: ByteBuffer) {
        msg = RoomCustomMessage.fromBuffer(buffer)
    }
}
