/*
 * Decodes a received message in fixed wire order: message id, flags, a TextMessage that includes
 * its push text, then sender uid and an int timestamp.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 接收消息
 */
internal class MessageReceivedBody : ReceivedBody() {

    var msgId: Long = 0
        private set
    var flags: Short = 0
        private set
    lateinit var data: TextMessage
    var senderUid: Long = 0
        private set
    var timestamp: Int = 0
        private set
    override fun decode(buffer: ByteBuffer) {
        msgId = buffer.long
        flags = buffer.short
        // Passing true makes the parser also consume the push string, which senderUid and
        // timestamp follow.
        data = TextMessage.Parser.parse(buffer, true)
        senderUid = buffer.long
        timestamp = buffer.int
    }
}
