/*
 * Decodes a member list reply: cluster id, flags, a 4-byte count, then that many entries read by
 * ClusterMemberInfo.fromBuffer. delMembers has no value until decode runs.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class ClusterMembersResponse : ReceivedBody() {
    var clusterId: Long = 0
        private set

    /**
     * 服务标志
     */
    var flags: Short = 0
        private set

    /**
     * 会员列表
     */
    lateinit var delMembers: List<ClusterMemberInfo>

    override fun decode(buffer: ByteBuffer) {
        clusterId = buffer.getLong()
        flags = buffer.getShort()
        // 成员数量
        val memberCount = buffer.getInt()
        // A count above the number of unread bytes fails at once, so no list is sized from a bad
        // count.
        if (memberCount < 0 || memberCount > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        delMembers = MutableList(memberCount) {
            ClusterMemberInfo.fromBuffer(buffer)
        }
    }


}
