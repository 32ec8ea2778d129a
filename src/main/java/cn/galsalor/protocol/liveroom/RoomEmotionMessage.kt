/*
 * Decodes an emotion message from a ByteBuffer in a fixed wire order: three longs, a group byte,
 * an int time, a type byte, a length-prefixed body holding a name string and raw data, a sequence
 * long, and a length-prefixed appendix. The buffer's position ends just past the message.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class RoomEmotionMessage(
        val courseId: Long,
        val sid: Long,
        val cid: Long,
        val groupId: Byte,
        val time: Int,
        val emoteType: Byte,
        val fileName: String,
        val data: ByteArray,
        val sequence: Long,
        val appendix: ByteArray
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomEmotionMessage {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val groupId = buffer.get()
            val time = buffer.int
            val emoteType = buffer.get()

            val bodyLen = buffer.int
            val name = ProtocolUtils.readString(buffer)
            // The body length counts the name's bytes, the one zero byte the send side writes
            // after the name, and the data. For example, bodyLen 20 with a 5-byte name leaves 14
            // data bytes.
            val bodyDataLen = bodyLen - ProtocolUtils.getStringByteLength(name) - 1
            // Rejecting a negative or oversized length here stops it from reaching the ByteArray
            // allocation or the bulk read.
            if (bodyDataLen < 0 || bodyDataLen > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val bodyData = ByteArray(bodyDataLen)
            buffer.get(bodyData)

            val sequence = buffer.long
            val appendixLen = buffer.int
            if (appendixLen < 0 || appendixLen > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val appendix = ByteArray(appendixLen)
            buffer.get(appendix)

            return RoomEmotionMessage(courseId, sid, cid, groupId, time, emoteType, name, bodyData, sequence, appendix)
        }
    }
}
