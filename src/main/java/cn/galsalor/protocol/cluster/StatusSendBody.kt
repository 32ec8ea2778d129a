/*
 * Encodes cluster id, type and one status byte into an 11-byte big-endian array, the 8+2+1 that
 * length() sums.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 禁言
 */
internal class StatusSendBody(
        private val clusterId: Long,
        private val type: Short,
        private val status: Byte
) : SendBody() {
    override fun length() = 8 + 2 + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(type)
        buffer.put(status)
        return buffer.array()
    }
}
