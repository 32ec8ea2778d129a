/*
 * Writes a new group chat request in big-endian order: flags, mode, cluster id, the name and a
 * closing zero byte, a member count, then 9 bytes per member (an 8-byte uid and a 1-byte
 * identity). length() sizes the buffer that encode() fills, so the two must change together.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils.getStringByteLength
import cn.galsalor.protocol.ProtocolUtils.toByteArray

import java.nio.ByteBuffer

/**
 * 新建群聊发送
 */
class ClusterCreateBody(
    private val flags: Short,
    private val mode: Byte,
    private val clusterId: Long,
    private val name: String,
    private val memberIdentities: List<MemberIdentity>
) : SendBody() {

    /**
     * Example: a name that measures 6 bytes and 3 members give 2+1+8+6+1+4+27 = 49. A total
     * smaller than what encode writes makes put throw BufferOverflowException.
     */
    override fun length(): Int {
        return 2 /*flags*/ +
                1 /*mode*/ +
                8 /*id*/ +
                getStringByteLength(name) /*name*/ +
                1 +
                4 /*userCount*/ +
                memberIdentities.size * 9 /*members*/
    }

    override fun encode(): ByteArray {
        val allocate = ByteBuffer.allocate(length())
        allocate.putShort(flags)
        allocate.put(mode)
        allocate.putLong(clusterId)
        allocate.put(toByteArray(name))
        allocate.put(0)
        allocate.putInt(memberIdentities.size)
        memberIdentities.forEach { member ->
            allocate.putLong(member.memberUid)
            allocate.put(member.identity)
        }
        return allocate.array()
    }

}
