/*
 * Encodes the enter-room completion request as three big-endian longs followed by one operation
 * byte, 25 bytes in total, matching length().
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class NewEnterRoomCompleteSendBody(
    private val courseId :Long,
    private val sid : Long,
    private val cid : Long,
    private val operation:Byte
) : SendBody() {

    override fun encode(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(length())
        byteBuffer.putLong(this.courseId)
        byteBuffer.putLong(this.sid)
        byteBuffer.putLong(this.cid)
        byteBuffer.put(this.operation)
        return byteBuffer.array()
    }

    override fun length(): Int {
        return 8 * 3 + 1
    }
}
