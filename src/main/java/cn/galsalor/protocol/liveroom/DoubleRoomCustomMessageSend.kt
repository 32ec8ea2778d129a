/*
 * Serializes a RoomCustomMessage for the main room and the listed sub-rooms into a big-endian
 * array sized by length(). The message ids and time come first. Data follows as a short chunk
 * count and int-length-prefixed chunks, then the appendix with an int length, the sendToMaster
 * byte, and a short count followed by the cids.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class DoubleRoomCustomMessageSend(
                                  private val msg: RoomCustomMessage,   // 自定义消息信息
                                  private val sendToMaster: Byte,           // 是否向主讲房间发送
                                  private val slaveCids: LongArray          // 向子房间发送的cids
                                         ): SendBody(){
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msg.courseId)
        buffer.putLong(msg.sid)
        buffer.putLong(msg.cid)
        buffer.putInt(msg.time)
        buffer.putShort(msg.data.size.toShort())
        msg.data.forEach { buffer.putInt(it.size); buffer.put(it) }
        buffer.putLong(msg.sequence)
        buffer.putInt(msg.appendix.size)
        buffer.put(msg.appendix)
        buffer.put(sendToMaster)
        buffer.putShort(slaveCids.size.toShort())
        slaveCids.forEach { buffer.putLong(it) }
        return buffer.array()
    }
    override fun length(): Int {
        // 30 covers the three longs, the time and the chunk count. For example, chunks of 3 and 5
        // bytes, a 4-byte appendix and one cid give 30 + 16 + 8 + 4 + 4 + 1 + 2 + 8 = 73.
        return 30 + msg.data.fold(0) { acc, bytes -> acc + 4 + bytes.size } + 8 + 4 + msg.appendix.size + 1 + 2 + slaveCids.size * 8
    }
}
