/*
 * Writes a MolePalette as one body, with a feedback byte after the group. encode allocates exactly
 * length() bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class MolePaletteSend(private val roomMole: MolePalette, private var feedback: Byte = 0) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(roomMole.courseId)
        buffer.putLong(roomMole.sid)
        buffer.putLong(roomMole.cid)
        buffer.put(roomMole.groupId)
        buffer.put(feedback)
        buffer.putInt(roomMole.palettes.size)
        roomMole.palettes.forEach {
            buffer.put(ProtocolUtils.toByteArray(it.color))
            buffer.put(0.toByte())
            buffer.putLong(it.boundUid)
            buffer.putShort(it.stamp)
            buffer.putInt(it.data.size)
            buffer.put(it.data)
        }
        return buffer.array()
    }

    override fun length(): Int {
        return 30 + roomMole.palettes.map {
            // Each palette adds 15 bytes: 1 for the color terminator, 8 for boundUid, 2 for stamp
            // and 4 for data size. The header of 30 holds three longs, group, feedback and the
            // count. For example, one palette with a 5-byte color and 20 data bytes gives
            // 30+15+5+20 = 70.
            15 + ProtocolUtils.getStringByteLength(it.color) + it.data.size
        }.sum()
    }
}
