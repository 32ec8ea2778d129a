/*
 * Decodes a member-removal notice as a cluster info record followed straight away by the removed
 * member's record. Both are lateinit and set only by decode, so the first parser has to stop
 * exactly where the second record begins.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterMemberDeleteNotify : ReceivedBody() {

    lateinit var clusterInfo: ClusterInfo
        private set

    lateinit var delMemberInfo: ClusterMemberInfo
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.run {
            clusterInfo = ClusterInfo.fromBuffer(this)
            delMemberInfo = ClusterMemberInfo.fromBuffer(this)
        }
    }
}
