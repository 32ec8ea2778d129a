/*
 * Encodes a RoomTextMessage in the field order that RoomTextMessage.fromBuffer reads, writing a
 * zero byte after each string and a length prefix before the appendix.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class RoomTextMessageSend(private val msg: RoomTextMessage) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msg.courseId)
        buffer.putLong(msg.sid)
        buffer.putLong(msg.cid)
        buffer.put(msg.groupId)
        buffer.putInt(msg.time)
        buffer.put(ProtocolUtils.toByteArray(msg.option))
        buffer.put(0)
        buffer.put(ProtocolUtils.toByteArray(msg.message))
        buffer.put(0)
        buffer.putLong(msg.sequence)
        buffer.putInt(msg.appendix.size)
        buffer.put(msg.appendix)
        return buffer.array()
    }

    /**
     * Must match what encode writes byte for byte, or put overflows; for example, an option and
     * message of 2 bytes each with a 3-byte appendix give 50.
     */
    override fun length(): Int {
        return 8 + 8 + 8 + 1 + 4 + ProtocolUtils.getStringByteLength(msg.option) +
                1 + ProtocolUtils.getStringByteLength(msg.message) + 1 + 8 + 4 + msg.appendix.size
    }
}
