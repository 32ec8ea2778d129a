/*
 * Callable that, given a UserController, syncs user info for each member UID listed in the
 * invite's cluster detail.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterDetail
import cn.galsalor.protocol.cluster.ClusterMemberInfo

/*
@description 收到邀请通知后同步新成员信息
*/

internal class ClusterInviteUserSync(private val detail: ClusterDetail) : (UserController) -> Unit {
    
    override fun invoke(user: UserController) {
        // The guard means no sync call is made when the detail carries no member infos.
        if (detail.memberInfos.isNotEmpty()) {
            user.syncUserInfo(detail.memberInfos.map(ClusterMemberInfo::memberUid).toLongArray())
        }
    }
    
}
