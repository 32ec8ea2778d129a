/*
 * Encodes a description control request for one course: cid, a 2-byte source count, then one fixed
 * 14-byte record per source in list order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class MultiScreenDescControlSend(
        private val cid: Long,
        private val sources: List<MultiScreenDescControl>
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(cid)
        buffer.putShort(sources.size.toShort())
        sources.forEach {
            buffer.putLong(it.screenSourceUid)
            buffer.put(it.groupId)
            buffer.putInt(it.screenId)
            buffer.put(it.option)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // 8-byte cid + 2-byte count = 10, plus 8 + 1 + 4 + 1 = 14 per source; three sources take
        // 10 + 42 = 52 bytes, and an empty list takes 10.
        return 10 + sources.size * 14
    }
}
