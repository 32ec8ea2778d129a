/*
 * Holds an incoming emotion message; reading msg before decode has run throws, because msg is
 * lateinit.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class RoomEmotionMessageReceived : ReceivedBody() {
    lateinit var msg: RoomEmotionMessage
    override fun decode(buffer: ByteBuffer) {
        msg = RoomEmotionMessage.fromBuffer(buffer)
    }
}
