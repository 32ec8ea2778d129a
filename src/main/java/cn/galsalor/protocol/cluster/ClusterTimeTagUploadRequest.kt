/*
 * Encodes a batch of client time tags as a header short, a one-byte count and an 18-byte record
 * for each tag, in list order.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ClusterTimeTagUploadRequest(
    private val clusterTimeTags: List<ClusterTimeTagInfo>
) : SendBody() {
    override fun encode(): ByteArray {
        val byteBuffer = ByteBuffer.allocate(length())
        // The header short written here is always the constant 10.
        byteBuffer.putShort(10.toShort())
        // The tag count takes up exactly one byte.
        byteBuffer.put(clusterTimeTags.size.toByte())
        for (clusterTimeTag in clusterTimeTags) {
            byteBuffer.putLong(clusterTimeTag.clusterId)
            byteBuffer.putShort(clusterTimeTag.clusterType)
            byteBuffer.putLong(clusterTimeTag.clientTimeTag)
        }
        return byteBuffer.array()
    }

    /**
     * The size is 3 header bytes plus 18 per tag, so two tags give 39.
     */
    override fun length(): Int = 3 + 18 * clusterTimeTags.size
}
