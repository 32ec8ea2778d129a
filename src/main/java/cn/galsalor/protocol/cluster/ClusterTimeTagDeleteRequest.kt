/*
 * Encodes a request to delete one cluster's client time tag as the cluster id, the type and the
 * tag, in that order.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ClusterTimeTagDeleteRequest(
    private val clusterId: Long,
    private val clusterType: Short,
    private val clientTimeTag: Long
) : SendBody() {
    /**
     * 18 bytes is the 8-byte id plus the 2-byte type plus the 8-byte tag.
     */
    override fun length(): Int = 18

    override fun encode(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(length())
        byteBuffer.putLong(clusterId)
        byteBuffer.putShort(clusterType)
        byteBuffer.putLong(clientTimeTag)
        return byteBuffer.array()
    }
}
