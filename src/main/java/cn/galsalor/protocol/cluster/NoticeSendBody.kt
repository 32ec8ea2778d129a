/*
 * Encodes a notice as cluster id, type and the notice text followed by a single zero byte.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 公告
 */
internal class NoticeSendBody(
        //群id
        private val clusterId: Long,
        //群类型
        private val type: Short,
        //公告内容
        private val notice: String
) : SendBody() {
    /**
     * The +1 reserves the terminator written last; the string length must match the bytes
     * toByteArray yields, or the put overflows the fixed buffer.
     */
    override fun length() = 8 + 2 + ProtocolUtils.getStringByteLength(notice) + 1
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(type)
        buffer.put(ProtocolUtils.toByteArray(notice))
        buffer.put(0.toByte())
        return buffer.array()
    }
}
