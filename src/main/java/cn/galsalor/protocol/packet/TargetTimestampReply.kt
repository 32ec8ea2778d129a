/*
 * Decodes a target uid and a timestamp, both longs.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class TargetTimestampReply: ReceivedBody() {
    var targetUid: Long = 0L
    var timestamp: Long = 0L

    override fun decode(buffer: ByteBuffer) {
        // The leading int is read only to move past it; its value is dropped.
        buffer.int
        targetUid = buffer.long
        timestamp = buffer.long
    }
}
