/*
 * Encodes a RoomCustomMessage in exactly the layout RoomCustomMessage.fromBuffer parses.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class RoomCustomMessageSend(private val msg: RoomCustomMessage) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msg.courseId)
        buffer.putLong(msg.sid)
        buffer.putLong(msg.cid)
        buffer.put(msg.groupId)
        buffer.putInt(msg.time)
        buffer.putShort(msg.data.size.toShort())
        msg.data.forEach {
            buffer.putInt(it.size)
            buffer.put(it)
        }
        buffer.putLong(msg.sequence)
        buffer.putInt(msg.appendix.size)
        buffer.put(msg.appendix)
        return buffer.array()
    }

    override fun length(): Int {
        // 43 is the fixed part: three longs, a byte, an int, a short, a long and the appendix
        // length int. For example, one 5-byte chunk and a 2-byte appendix give 9 + 43 + 2 = 54.
        return msg.data.map { 4 + it.size }.sum() + 43 + msg.appendix.size
    }

}
