/*
 * Maps each member info in the body to its member uid and asks the user controller to sync those
 * users' info.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterMemberListBody

internal class MemberInfoChangedUserSync(private val body: ClusterMemberListBody) : (UserController) -> Unit {
    override fun invoke(it: UserController) {
        it.syncUserInfo(body.memberInfos.map { it.memberUid }.toLongArray())
    }
}
