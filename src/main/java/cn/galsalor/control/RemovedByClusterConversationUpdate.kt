/*
 * Updates the conversation keyed by the notice's cluster id and type, copying in the removed
 * member's status and settings and the cluster's status.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterMemberDeleteNotify

internal class RemovedByClusterConversationUpdate(private val notify: ClusterMemberDeleteNotify) : (ChatController) -> Unit {
    override fun invoke(it: ChatController) {
        it.updateConversation(notify.clusterInfo.clusterId, notify.clusterInfo.clusterType) {
            // Masking with 0xff keeps only the low eight bits as a non-negative value, so a stored
            // -1 becomes 255.
            it.ownerStatus = notify.delMemberInfo.memberStatus.toInt().and(0xff)
            it.ownerSettings = notify.delMemberInfo.memberSettings
            it.clusterStatus = notify.clusterInfo.clusterStatus.toInt().and(0xff)
        }
    }
}
