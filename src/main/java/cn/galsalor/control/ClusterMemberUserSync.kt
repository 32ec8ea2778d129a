/*
 * Callable that collects memberUid from each held member entity and hands the whole LongArray to
 * UserController.syncUserInfo.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

/*
@description 收到群成员后同步用户信息
*/
internal class ClusterMemberUserSync(private val members: List<ClusterMemberEntity>) : (UserController) -> Unit {
    
    override fun invoke(user: UserController) {
        // No emptiness check: an empty list still triggers one sync call.
        user.syncUserInfo(members.map(ClusterMemberEntity::memberUid).toLongArray())
    }
}
