/*
 * Encodes the current user's extend info for one group as group id, group type and zero-terminated
 * text, using the fixed-size buffer from length().
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 修改当前用户群配置的扩展信息: 群号 + 群类型 + 扩展信息(ClusterUserConfig.externInfo)
 */
class ClusterConfigExtendBody(private val clusterId: Long, private val clusterType: Short, private val externInfo: String) : SendBody() {

    /**
     * Text of 10 bytes gives 8 + 2 + 10 + 1 = 21 bytes.
     */
    override fun length(): Int = 8 + 2 + ProtocolUtils.getStringByteLength(externInfo) + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        buffer.put(ProtocolUtils.toByteArray(externInfo))
        buffer.put(0)
        return buffer.array()
    }
}
