/*
 * Sends a delete-friend-request command. On a successful uid-list reply, it also removes those
 * friend requests from the local cluster store before calling back. A timeout job races the reply.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.DelFriendRequestBody
import cn.galsalor.protocol.cluster.UidListResultBody
import kotlinx.coroutines.Job

internal class DelFriendRequestSender(
    val controller: ClusterController,
    val request: DelFriendRequestBody,
    val timeoutJob: Job,
    val callback: (ReceivedBody?) -> Unit
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(ClusterController.CMD_DEL_FRIEND_REQUEST, controller.loginUid, body = request) {
            if (it is UidListResultBody && timeoutJob.isActive) {
                controller.logInfo("<- 删除好友请求 ${it.resultCode}")
                if (it.isSuccess(it.resultCode) && it.uids.isNotEmpty()) {
                    // Bit 0 of the flag picks the store type: flag 3 gives 3 and 1 = 1, so type 2;
                    // flag 2 gives 0, so type 1.
                    val type = if (it.flag.toInt() and 1 == 1) 2 else 1
                    controller.clusterDao.delFriendRequest(type, it.uids.toLongArray())
                }
                timeoutJob.cancel()
                callback(it)
            }
        }
    }
}
