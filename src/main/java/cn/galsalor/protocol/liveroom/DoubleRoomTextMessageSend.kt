/*
 * Serializes a RoomTextMessage for the main room and the chosen sub-rooms. The option and message
 * strings are written as ProtocolUtils byte arrays, and each is followed by a zero terminator
 * rather than a length prefix. The sequence, the int-length-prefixed appendix, the sendToMaster
 * flag and the short-counted sub-room cids come after them.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class DoubleRoomTextMessageSend(
                                private val msg: RoomTextMessage,       // 文本消息内容
                                private val sendToMaster: Byte,             // 是否向主讲房间发送
                                private val slaveCids: LongArray            // 向子房间发送的cid
                                       ): SendBody(){

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msg.courseId)
        buffer.putLong(msg.sid)
        buffer.putLong(msg.cid)
        buffer.putInt(msg.time)
        buffer.put(ProtocolUtils.toByteArray(msg.option))
        buffer.put(0) // 结束符
        buffer.put(ProtocolUtils.toByteArray(msg.message))
        buffer.put(0) // 结束符
        buffer.putLong(msg.sequence)
        buffer.putInt(msg.appendix.size)
        buffer.put(msg.appendix)
        buffer.put(sendToMaster)
        buffer.putShort(slaveCids.size.toShort())
        slaveCids.forEach { buffer.putLong(it) }
        return buffer.array()
    }

    override fun length(): Int {
        // The fixed parts total 45 bytes, including both terminators. getStringByteLength has to
        // agree with the size of toByteArray's output for the same string, or the allocated buffer
        // will not match what encode writes.
        return 8 + 8 + 8 + 4 + ProtocolUtils.getStringByteLength(msg.option) + 1 + ProtocolUtils.getStringByteLength(msg.message) + 1 + 8 + 4 + msg.appendix.size + 1 + 2 + slaveCids.size * 8
    }
}
