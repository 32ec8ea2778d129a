/*
 * Callable that passes the memberUid of each held ClusterMemberEntity, in list order, to
 * UserController.syncUserInfo as one LongArray.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

/*
@description 收到管理员信息后同步UID
*/
internal class AdminInfoUserSync(private val members: List<ClusterMemberEntity>) : (UserController) -> Unit {
    
    override fun invoke(user: UserController) {
        // An empty member list still calls sync, with an empty array.
        user.syncUserInfo(members.map(ClusterMemberEntity::memberUid).toLongArray())
    }
    
}
