/*
 * When a remote member fetch times out, it logs and hands callback an empty list, the same value
 * an empty group would give.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

internal class GetRemoteClusterMembersTimeoutCallback : () -> Unit {
    lateinit var controller: ClusterController
    lateinit var callback: (List<ClusterMemberEntity>) -> Unit

    override fun invoke() {
        controller.logInfo("<- 获取远程群成员 超时")
        callback(emptyList())
    }
}
