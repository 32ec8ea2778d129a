/*
 * Represents a custom room message carrying several length-prefixed data chunks and an appendix.
 * fromBuffer parses the layout RoomCustomMessageSend writes: three longs, the group byte, the time
 * int, a short chunk count, each chunk as an int length plus bytes, the sequence long, then the
 * appendix length and bytes.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * Because this data class has ByteArray fields, equals compares those arrays by reference, not by
 * content.
 */
data class RoomCustomMessage(
        val courseId: Long,
        val sid: Long,
        val cid:Long,
        val groupId: Byte,
        val time: Int,
        val data: List<ByteArray>,
        val sequence: Long,
        val appendix: ByteArray
) {

    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomCustomMessage {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val groupId = buffer.get()
            val time = buffer.int
            val dataCount = buffer.short.toInt()
            val data = mutableListOf<ByteArray>()
            for (i in 0 until dataCount) {
                val dataSize = buffer.int
                // Each declared length is checked against the bytes left before allocating, so a
                // corrupt length throws BufferUnderflowException instead of creating an oversized
                // array.
                if (dataSize < 0 || dataSize > buffer.remaining()) {
                    throw BufferUnderflowException()
                }
                val dataContent = ByteArray(dataSize)
                buffer.get(dataContent)
                data.add(dataContent)
            }
            val sequence = buffer.long
            val appendixSize = buffer.int
            // The appendix gets the same check, and a length of zero gives an empty array.
            if (appendixSize < 0 || appendixSize > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val appendix = ByteArray(appendixSize)
            buffer.get(appendix)
            return RoomCustomMessage(
                    courseId,
                    sid,
                    cid,
                    groupId,
                    time,
                    data,
                    sequence,
                    appendix
            )
        }


    }

}
