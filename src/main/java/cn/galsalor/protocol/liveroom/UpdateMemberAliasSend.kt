/*
 * Encodes an alias update request: four longs, then the alias string bytes and a zero terminator
 * byte.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 更新成员别名
 * */
class UpdateMemberAliasSend(
        val alias: MemberAliasInfo
): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length()).apply {
            putLong(alias.courseId)
            putLong(alias.sid)
            putLong(alias.cid)
            putLong(alias.targetUid)
            put(ProtocolUtils.toByteArray(alias.alias))
            put(0)
        }
        return buffer.array()
    }

    /**
     * 33 = four longs plus the terminator byte, and the alias byte length from ProtocolUtils is
     * added. That length must match what toByteArray writes for the buffer to be filled exactly.
     */
    override fun length()= ProtocolUtils.getStringByteLength(alias.alias) + 33
}
