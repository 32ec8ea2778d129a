/*
 * Decodes a batch of message receipts into acks. A signed short count comes first. Each entry then
 * holds int command, int response code, long sequence and a 4-byte length followed by that many
 * appendix bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class RoomMessageReceiveAckNotify : ReceivedBody() {
    lateinit var acks: List<RoomMessageReceiveAck>

    override fun decode(buffer: ByteBuffer) {
        val size = buffer.short

        // Preallocation is capped by the remaining bytes. A negative size gives capacity 0 and an
        // empty loop.
        val acks = ArrayList<RoomMessageReceiveAck>(size.toInt().coerceIn(0, buffer.remaining()))
        (0 until size).forEach {
            val chatCommand = buffer.int
            val chatRspCode = buffer.int
            val chatSequence = buffer.long
            val appendix = ByteArray(readLength(buffer))
            buffer.get(appendix)
            acks.add(
                    RoomMessageReceiveAck(
                            chatCommand = chatCommand,
                            chatRspCode = chatRspCode,
                            chatSequence = chatSequence,
                            appendix = appendix
                    )
            )
        }
        // acks is assigned only after every entry has parsed. If a read throws first, the lateinit
        // property stays uninitialized.
        this.acks = acks
    }

    /**
     * Same bound as the count check: a negative length, or one beyond the remaining bytes, throws
     * before the ByteArray is allocated.
     */
    private fun readLength(buffer: ByteBuffer): Int {
        val length = buffer.int
        if (length < 0 || length > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        return length
    }
}
