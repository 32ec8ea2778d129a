/*
 * Encodes a CollectData in the order CollectDataNotify reads it: three longs, the tag bytes, a
 * zero byte, a 4-byte payload length, then the payload.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class CollectDataSend(private val data: CollectData) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(data.courseId)
        buffer.putLong(data.sid)
        buffer.putLong(data.cid)
        buffer.put(ProtocolUtils.toByteArray(data.tag))
        buffer.put(0.toByte())
        buffer.putInt(data.data.size)
        buffer.put(data.data)
        return buffer.array()
    }

    override fun length(): Int {
        // For example, a 3-byte tag and 10 data bytes give 24 + 3 + 1 + 4 + 10 = 42, where the 1
        // is the zero byte after the tag.
        return 3 * 8 + ProtocolUtils.getStringByteLength(data.tag) + 1 + 4 + data.data.size
    }
}
