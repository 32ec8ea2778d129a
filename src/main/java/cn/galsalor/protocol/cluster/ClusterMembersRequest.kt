/*
 * Serializes a cluster ID, the flags and an int count, followed by one 9-byte record (UID plus
 * identity byte) for each MemberIdentity.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

/**
 * 发送群id+flags+群成员身份列表
 * @property clusterUid Long
 * @property flags Short
 * @property members List<MemberIdentity>
 */
class ClusterMembersRequest(private val clusterUid:Long,
                            private val flags: Short,
                            private val members: List<MemberIdentity>):SendBody(){
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterUid)
        buffer.putShort(flags)
        buffer.putInt(members.size)
        for (obj in members){
            buffer.putLong(obj.memberUid)
            buffer.put(obj.identity)
        }
        return buffer.array()
    }

    /**
     * The 14 covers the 8+2+4 header and each member adds 9, so three members give 41 bytes, which
     * encode fills exactly.
     */
    override fun length(): Int = 14+9*members.size
}
