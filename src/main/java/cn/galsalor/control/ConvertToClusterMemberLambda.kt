/*
 * Looks up the stored general user info for a cluster member's uid. The result is null when the
 * controller finds none.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterMemberInfo
import cn.galsalor.storage.database.entity.user.UserGeneralEntity

private class ConvertToClusterMemberLambda(val info: ClusterMemberInfo): (UserController) -> UserGeneralEntity? {
    override fun invoke(it: UserController): UserGeneralEntity? = it.getUserGeneralInfo(info.memberUid)
}
