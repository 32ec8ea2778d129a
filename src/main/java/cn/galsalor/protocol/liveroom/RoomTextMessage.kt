/*
 * Holds one room text message and decodes it from a buffer. The layout is three longs, a group
 * byte, a time int, two strings read by ProtocolUtils.readString, a sequence long, then a
 * length-prefixed appendix of raw bytes, in the order RoomTextMessageSend writes them.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class RoomTextMessage(
        val courseId: Long,
        val sid: Long,
        val cid: Long,
        val groupId: Byte,
        val time: Int,
        val option: String,
        val message: String,
        val sequence: Long,
        val appendix: ByteArray
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomTextMessage {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val groupId = buffer.get()
            val time = buffer.int
            val option = ProtocolUtils.readString(buffer)
            val message = ProtocolUtils.readString(buffer)
            val sequence = buffer.long
            val appendixLength = buffer.int
            // This check runs before allocating, so a negative or oversized length throws instead
            // of creating the array; for example, a length of 12 with 10 bytes left throws.
            if (appendixLength < 0 || appendixLength > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val appendix = ByteArray(appendixLength)
            buffer.get(appendix)
            return RoomTextMessage(courseId, sid, cid, groupId, time, option, message, sequence, appendix)
        }
    }
}
