package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * Client to Server: 获取集群类型的请求
 *
 * ```javascript
 * message {
 *   optional u_int64   clusterId64         = 1;  // 集群id
 *   optional u_int16   clusterType16       = 2;  // 集群类别
 * }
 * ```
 *
 * @property clusterId Long 集群ID
 * @property type Short 集群类型
 */
class ClusterTypeRequest(private val clusterId: Long, private val type: Short) : SendBody() {
    /**
     * 8 + 2 = 10 bytes. The type is unsigned 16-bit on the wire, so values above 32767 arrive as
     * negative shorts.
     */
    override fun length(): Int = 8 + 2

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(type)
        return buffer.array()
    }
}
