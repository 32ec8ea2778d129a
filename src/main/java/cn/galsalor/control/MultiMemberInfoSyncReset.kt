/*
 * Clears a cluster's syncMembers flag; as a Kotlin object, one shared instance serves every call.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal object MultiMemberInfoSyncReset : (ClusterEntity) -> Unit {
    override fun invoke(cluster: ClusterEntity) {
        cluster.syncMembers = false
    }
}
