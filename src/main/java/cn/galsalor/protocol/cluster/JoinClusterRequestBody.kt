/*
 * Encodes a join application as group id, group type and the zero-terminated application text,
 * written big-endian into a buffer sized by length().
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 申请入群: 群号 + 群类型 + 申请消息; 管理员收到的申请(EnrollmentApplyInfo)带这条消息
 */
class JoinClusterRequestBody(private val clusterId: Long, private val clusterType: Short, private val message: String) : SendBody() {

    override fun length(): Int = 8 + 2 + ProtocolUtils.getStringByteLength(message) + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        // The zero written next marks where the text ends for the reader.
        buffer.put(ProtocolUtils.toByteArray(message))
        buffer.put(0)
        return buffer.array()
    }
}
