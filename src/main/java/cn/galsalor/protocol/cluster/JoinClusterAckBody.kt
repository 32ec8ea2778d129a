/*
 * Encodes an admin's answer to a join application: group id, group type, applicant uid, status
 * byte, then the zero-terminated reply text, big-endian.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 管理员回复入群申请: 群号 + 群类型 + 申请人 uid + 状态(1 同意, 2 拒绝) + 回复消息
 */
class JoinClusterAckBody(
    private val clusterId: Long,
    private val clusterType: Short,
    private val applicantUid: Long,
    private val status: Byte,
    private val rspMsg: String
) : SendBody() {

    /**
     * The fixed part is 19 bytes, so a 4-byte reply gives 19 + 4 + 1 = 24 bytes.
     */
    override fun length(): Int = 8 + 2 + 8 + 1 + ProtocolUtils.getStringByteLength(rspMsg) + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        buffer.putLong(applicantUid)
        buffer.put(status)
        buffer.put(ProtocolUtils.toByteArray(rspMsg))
        buffer.put(0)
        return buffer.array()
    }
}
