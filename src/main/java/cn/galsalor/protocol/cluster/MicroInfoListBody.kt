/*
 * Encodes a batch request for micro-group info: a fixed short, a one-byte count, then each
 * cluster's id and type.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 批量拉取微组简单信息
 */
internal class MicroInfoListBody(private val clusters: List<ClusterMicroInfo>) : SendBody() {
    /**
     * Each entry is 8+2 = 10 bytes, so three clusters give 3+30 = 33 bytes.
     */
    override fun length(): Int = 2 + 1 + clusters.size * 10

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putShort(0x0002) //固定为0x0002
        // toByte keeps only the low 8 bits of the count, while every entry is still written.
        buffer.put(clusters.size.toByte())
        clusters.forEach {
            buffer.putLong(it.clusterId)
            buffer.putShort(it.clusterType)
        }
        return buffer.array()
    }
}
