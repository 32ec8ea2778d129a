/*
 * Decodes a group's admin list, which has no status code: group id, flags, a count, then that many
 * member records. admins is lateinit, so reading it before decode throws
 * UninitializedPropertyAccessException.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterAdminsResult : ReceivedBody() {

    var groupId: Long = 0
        private set

    var flags: Short = 0
        private set

    lateinit var admins: List<ClusterMemberInfo>
        private set

    override fun decode(buffer: ByteBuffer) {
        groupId = buffer.long
        flags = buffer.short
        val count = buffer.int
        admins = buildList(count.coerceIn(0, buffer.remaining())) {
            for (i in 0 until count) {
                add(ClusterMemberInfo.fromBuffer(buffer))
            }
        }
    }

}
