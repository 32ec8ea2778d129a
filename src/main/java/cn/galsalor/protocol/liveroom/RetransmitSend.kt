/*
 * Serializes a RetransmitData as cid, source uid, sequence count and sequences, in the order
 * RetransmitReceived reads them.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class RetransmitSend(
        private val data: RetransmitData
) : SendBody() {


    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(data.cid)
        buffer.putLong(data.sourceUid)
        buffer.putInt(data.sequences.size)
        data.sequences.forEach {
            buffer.putInt(it)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // 20 is two longs plus the int count, so three sequences give 20 + 12 = 32 bytes.
        return 20 + data.sequences.size * 4
    }

}
