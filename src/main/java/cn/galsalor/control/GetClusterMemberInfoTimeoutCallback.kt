/*
 * When a member-info request times out, it logs and hands callback the preset member.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

internal class GetClusterMemberInfoTimeoutCallback : () -> Unit {
    lateinit var controller: ClusterController
    lateinit var callback: (ClusterMemberEntity?) -> Unit
    /**
     * Stays null unless assigned, in which case the timeout yields null.
     */
    var member: ClusterMemberEntity? = null

    override fun invoke() {
        controller.logInfo("<- 获取群成员信息超时")
        callback(member)
    }
}
