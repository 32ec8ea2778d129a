/*
 * Decodes a cluster's full member list: the cluster id, the cluster type, then a counted run of
 * member records.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterMemberListBody : ReceivedBody() {

    var clusterId: Long = 0
        private set
    var clusterType: Short = 0
        private set

    lateinit var memberInfos: List<ClusterMemberInfo>
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.run {
            clusterId = buffer.getLong()
            clusterType = buffer.getShort()
            // The count is a signed int; a count of zero or less gives an empty list.
            val count = getInt()
            memberInfos = (0 until count).map { ClusterMemberInfo.fromBuffer(buffer) }
        }
    }

}
