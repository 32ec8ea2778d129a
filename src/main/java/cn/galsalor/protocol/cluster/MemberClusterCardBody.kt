/*
 * Encodes the current user's group card: group id and type, then four zero-terminated strings with
 * the gender byte between nickname and tel.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 修改当前用户的群名片: 群号 + 群类型 + 名片字段, 依 ClusterMemberInfo 中的顺序
 * (昵称, 性别, 电话, 邮箱, 备注)
 */
class MemberClusterCardBody(
    private val clusterId: Long,
    private val clusterType: Short,
    private val nickname: String,
    private val gender: Byte,
    private val tel: String,
    private val email: String,
    private val comment: String
) : SendBody() {

    /**
     * Each string adds its bytes plus a terminator; a 6-byte nickname and 2-byte tel, email and
     * comment give 11 + 7 + 9 = 27 bytes.
     */
    override fun length(): Int = 8 + 2 + 1 +
            listOf(nickname, tel, email, comment).sumOf { ProtocolUtils.getStringByteLength(it) + 1 }

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        buffer.put(ProtocolUtils.toByteArray(nickname)).put(0)
        buffer.put(gender)
        buffer.put(ProtocolUtils.toByteArray(tel)).put(0)
        buffer.put(ProtocolUtils.toByteArray(email)).put(0)
        buffer.put(ProtocolUtils.toByteArray(comment)).put(0)
        return buffer.array()
    }
}
