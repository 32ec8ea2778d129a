/*
 * Decodes a message pull reply: a status code, then, only on success, a time tag, three short
 * codes mixed with skipped fields, and up to 255 messages, each parsed by IMMessage.parse. On
 * failure, messages stays empty.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MessagePullResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var timeTag: Long = 0
        private set

    var firstCode: Short = 0
        private set

    var secondCode: Short = 0
        private set

    var thirdCode: Short = 0
        private set

    var messages: List<IMMessage> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            timeTag = buffer.long
            firstCode = buffer.short
            // This long and the two bytes after it are read only to move the buffer forward.
            buffer.long
            buffer.get()
            buffer.get()
            secondCode = buffer.short
            thirdCode = buffer.short
            // The count is one unsigned byte, from 0 to 255: the byte 0xC8 gives 200, not -56.
            val count = buffer.get().toInt() and 0xFF
            messages = buildList(count) {
                for (i in 0 until count) {
                    add(IMMessage.parse(buffer))
                }
            }
        }
    }
}
