/*
 * Decodes a member list without a result code: cluster id, type, a count of ClusterMemberInfo
 * records, then a trailing byte and long that are discarded.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 群成员列表响应数据结构
 */
class MemberListResponse2 : ReceivedBody() {

    var clusterId: Long = 0
        private set
    var clusterType: Short = 0
        private set
    /**
     * Being lateinit, reading it before decode throws UninitializedPropertyAccessException.
     */
    lateinit var memberInfos: List<ClusterMemberInfo>

    public override fun decode(buffer: ByteBuffer) {
        clusterId = buffer.getLong()
        clusterType = buffer.getShort()
        val memberCount: Int = buffer.getInt()
        // The bound assumes at least one byte per member, so a count above the bytes left fails
        // before allocation.
        if (memberCount < 0 || memberCount > buffer.remaining()) throw BufferUnderflowException()
        memberInfos = ArrayList<ClusterMemberInfo>(memberCount).apply {
            repeat(memberCount) {
                add(ClusterMemberInfo.fromBuffer(buffer))
            }
        }
        // These 9 trailing bytes are consumed only to advance the buffer.
        buffer.get()
        buffer.getLong()
    }
}
