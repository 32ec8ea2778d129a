/*
 * Serializes a RoomEmotionMessage for the main room and the chosen sub-rooms into an array sized
 * by length(): ids and time, the emote type byte, int-length-prefixed data, the sequence, the
 * int-length-prefixed appendix, the sendToMaster flag, then a short count and the cids.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class DoubleRoomEmotionMessageSend (
                                    private val msg: RoomEmotionMessage,    // 表情消息内容
                                    private val sendToMaster: Byte,             // 是否向主讲房间发送
                                    private val slaveCids: LongArray            // 向子房间发送的cid
                                           ): SendBody(){
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msg.courseId)
        buffer.putLong(msg.sid)
        buffer.putLong(msg.cid)
        buffer.putInt(msg.time)
        buffer.put(msg.emoteType)
        buffer.putInt(msg.data.size)
        buffer.put(msg.data)
        buffer.putLong(msg.sequence)
        buffer.putInt(msg.appendix.size)
        buffer.put(msg.appendix)
        buffer.put(sendToMaster)
        buffer.putShort(slaveCids.size.toShort())
        slaveCids.forEach { buffer.putLong(it) }
        return buffer.array()
    }

    override fun length(): Int {
        // The fixed parts sum to 48 bytes. For example, 10 data bytes, an empty appendix and two
        // cids give 48 + 10 + 16 = 74.
        return 8 + 8 + 8 + 4 + 1 + 4 + msg.data.size + 8 + 4 + msg.appendix.size + 1 + 2 + 8 * slaveCids.size
    }
}
