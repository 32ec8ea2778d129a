/*
 * Timeout branch of deleting friend requests: logs it and calls back with null; no local rows are
 * removed.
 */
package cn.galsalor.control

import cn.galsalor.medusa.protocol.ReceivedBody

internal class DelFriendRequestTimeoutLambda(
    val controller: ClusterController,
    val callback: (ReceivedBody?) -> Unit
) : () -> Unit {
    override fun invoke() {
        controller.logInfo("<- 删除好友请求 超时")
        callback(null)
    }
}
