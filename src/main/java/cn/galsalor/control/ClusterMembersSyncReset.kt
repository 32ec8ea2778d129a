/*
 * Stateless singleton function that sets a cluster's syncMembers flag to false; one instance
 * serves every caller.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

/*
@description 收到群成员后重置群的成员同步标记
*/
internal object ClusterMembersSyncReset : (ClusterEntity) -> Unit {
    
    override fun invoke(cluster: ClusterEntity) {
        cluster.syncMembers = false
    }
    
}
