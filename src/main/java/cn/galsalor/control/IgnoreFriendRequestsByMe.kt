/*
 * A callback that takes a list of friend requests; its body leaves the list untouched.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity

internal object IgnoreFriendRequestsByMe : (List<FriendRequestEntity>) -> Unit {
    override fun invoke(it: List<FriendRequestEntity>) {
    }
}
