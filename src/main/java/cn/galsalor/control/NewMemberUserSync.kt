/*
 * Callable that sends the memberUid of each member info in the response, in order, to
 * UserController.syncUserInfo.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.MemberListResponse2

/*
@description 新成员通知后同步用户信息
*/

internal class NewMemberUserSync(private val response: MemberListResponse2) : (UserController) -> Unit {
    
    override fun invoke(user: UserController) {
        // Even an empty memberInfos list leads to a call, with an empty array.
        user.syncUserInfo(response.memberInfos.map { it.memberUid }.toLongArray())
    }
    
}
