/*
 * Decodes a reply listing a group's admins: a status code, then, only on success, the group id,
 * flags, level, limit and a counted run of member records read by ClusterMemberInfo.fromBuffer. On
 * any other code, adminInfos is set to an empty list, so it is initialized once decode returns.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterAdminInfoResult : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var groupId: Long = 0
        private set

    var flags: Short = 0
        private set

    var level: Short = 0
        private set

    var limit: Short = 0
        private set

    lateinit var adminInfos: List<ClusterMemberInfo>
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            groupId = buffer.long
            flags = buffer.short
            level = buffer.short
            limit = buffer.short
            val count = buffer.int
            // Capacity is capped at the bytes left. A count of 1,000,000 with 50 bytes remaining
            // reserves room for only 50 entries. A negative count gives capacity 0, and the loop
            // runs zero times.
            adminInfos = buildList(count.coerceIn(0, buffer.remaining())) {
                for (i in 0 until count) {
                    add(ClusterMemberInfo.fromBuffer(buffer))
                }
            }
        } else {
            adminInfos = emptyList()
        }
    }

}
