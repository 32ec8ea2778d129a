/*
 * Decodes a received text message by handing the whole buffer to RoomTextMessage.fromBuffer.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class RoomTextMessageReceived : ReceivedBody() {
    lateinit var msg: RoomTextMessage
    override fun decode(buffer: ByteBuffer) {
        msg = RoomTextMessage.fromBuffer(buffer)
    }
}
