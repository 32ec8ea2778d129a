/*
 * Decodes a member list reply as a count followed by that many member entries read back to back.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 *群成员列表查询应答
 */

class ClusterMemberListResponse2: ReceivedBody() {
    var count = 0
        private set

    var members: List<MemberStatusEntry> = listOf()
        private set

    override fun decode(buffer: ByteBuffer) {
        val count = buffer.int
        this.count = count
        members = mutableListOf<MemberStatusEntry>().let {
            // A count of 3 gives three parse calls in order, and a count of zero or less gives an
            // empty list.
            for (i in 0 until count) {
                it.add(MemberStatusEntry.parse(buffer))
            }
            it
        }
    }
}
