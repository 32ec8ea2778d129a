/*
 * Takes the memberUid of every given entity, in list order, and has the user controller sync those
 * users' info.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

internal class MultiMemberInfoUserSync(private val entities: List<ClusterMemberEntity>) : (UserController) -> Unit {
    override fun invoke(user: UserController) {
        user.syncUserInfo(entities.map { it.memberUid }.toLongArray())
    }
}
