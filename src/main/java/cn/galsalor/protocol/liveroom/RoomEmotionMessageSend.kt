/*
 * Serializes a RoomEmotionMessage in the same field order that RoomEmotionMessage.fromBuffer
 * reads, so the two must change together. length() sizes the buffer, and encode fills it and
 * returns the backing array.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class RoomEmotionMessageSend(
        private val msg: RoomEmotionMessage
) : SendBody() {
    override fun length(): Int {
        // The fixed part is 24 bytes for the three ids, 1 group byte, 4 for time, 1 type byte, 4
        // for the body length, 8 for sequence and 4 for the appendix length. The name, its
        // trailing zero byte, the data and the appendix are added to that.
        return 8 * 3 + 1 + 4 + 1 + 4 + msg.data.size + 8 + 4 + msg.appendix.size + ProtocolUtils.getStringByteLength(msg.fileName) + 1
    }

    override fun encode(): ByteArray {
        val buf = ByteBuffer.allocate(length())
        buf.putLong(msg.courseId)
        buf.putLong(msg.sid)
        buf.putLong(msg.cid)
        buf.put(msg.groupId)
        buf.putInt(msg.time)
        buf.put(msg.emoteType)

        // body
        buf.putInt(msg.data.size + ProtocolUtils.getStringByteLength(msg.fileName) + 1)
        buf.put(ProtocolUtils.toByteArray(msg.fileName))
        buf.put(0)
        buf.put(msg.data)

        buf.putLong(msg.sequence)
        buf.putInt(msg.appendix.size)
        buf.put(msg.appendix)

        return buf.array()
    }
}
