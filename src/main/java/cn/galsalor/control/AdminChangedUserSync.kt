/*
 * Callable that, given a UserController, asks it to sync user info for the member UIDs of every
 * admin in the result.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterAdminsResult
import cn.galsalor.protocol.cluster.ClusterMemberInfo

/*
@description 管理员修改后同步UID
*/
internal class AdminChangedUserSync(private val result: ClusterAdminsResult) : (UserController) -> Unit {
    
    override fun invoke(user: UserController) {
        // The admin list is never checked for emptiness, so an empty list still calls sync with an
        // empty array.
        user.syncUserInfo(result.admins.map(ClusterMemberInfo::memberUid).toLongArray())
    }
    
}
