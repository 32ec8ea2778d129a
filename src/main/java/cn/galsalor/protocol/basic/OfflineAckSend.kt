/*
 * Encodes a list of offline acks as a 16-bit count, followed by one fixed-size record per ack in
 * list order.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class OfflineAckSend(private val acks: List<OfflineAck>) : SendBody() {
    override fun encode(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(length())
        byteBuffer.putShort(acks.size.toShort())
        for (ack in acks) {
            byteBuffer.putLong(ack.sourceUid)
            byteBuffer.putInt(ack.command)
            byteBuffer.putInt(ack.sequence)
            byteBuffer.putInt(ack.dataLength)
        }
        return byteBuffer.array()
    }

    override fun length(): Int {
        // Each record takes 8+4+4+4 = 20 bytes, so three acks need 2 + 60 = 62 bytes.
        return 2 + 20 * acks.size
    }
}
