/*
 * Decodes a retransmit body in the layout RetransmitSend writes: two longs, an int count, then
 * that many ints.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class RetransmitReceived:ReceivedBody() {

    /**
     * Set only by decode; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var data: RetransmitData

    override fun decode(buffer: ByteBuffer) {
        val cid = buffer.long
        val sourceUid = buffer.long
        val size = buffer.int
        // Rejects a negative count, or one needing more than the remaining bytes at four per int,
        // before the array is allocated.
        if (size < 0 || size > buffer.remaining() / 4) {
            throw BufferUnderflowException()
        }
        val sequences = IntArray(size)
        for (i in 0 until size) {
            sequences[i] = buffer.int
        }
        data = RetransmitData(cid, sourceUid, sequences)
    }
}
