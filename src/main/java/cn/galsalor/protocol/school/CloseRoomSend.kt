/*
 * Encodes a request to end a live broadcast as three longs, then the reason string, then a zero
 * byte.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 结束直播
 * */
class CloseRoomSend(private val sid: Long,
                    private val courseId: Long,
                    private val cid: Long,
                    private val reason: String) : SendBody() {

    override fun encode(): ByteArray {
        return ByteBuffer.allocate(length()).apply {
            putLong(sid)
            putLong(courseId)
            putLong(cid)
            put(cn.galsalor.protocol.ProtocolUtils.toByteArray(reason))
            put(0)
        }.array()
    }

    override fun length(): Int {
        // The fixed 25 bytes are the three longs (3 × 8 = 24) plus the trailing zero byte. For
        // example, a reason measured at 6 bytes gives a 31-byte buffer.
        return 25 + cn.galsalor.protocol.ProtocolUtils.getStringByteLength(reason)
    }

}
