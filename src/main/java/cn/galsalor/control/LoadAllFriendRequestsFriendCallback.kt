/*
 * Resumes the given continuation with the delivered friend-request list. Unlike the cancellable
 * callbacks, it makes no active check before resuming.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LoadAllFriendRequestsFriendCallback(
    private val continuation: Continuation<List<FriendRequestEntity>>
) : (List<FriendRequestEntity>) -> Unit {
    override fun invoke(it: List<FriendRequestEntity>) {
        continuation.resume(it)
    }
}
