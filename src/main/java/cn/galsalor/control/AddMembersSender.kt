/*
 * Sends a request to add members of the given type to a cluster. The reply goes to the callback,
 * racing a timeout job.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.MemberIdentity
import cn.galsalor.protocol.cluster.ClusterIdsResponse
import cn.galsalor.protocol.cluster.ClusterMembersRequest
import kotlinx.coroutines.Job

private class AddMembersSender(
    val controller: ClusterController,
    val clusterId: Long,
    val memberType: Short,
    val memberUids: List<MemberIdentity>,
    val timeoutJob: Job,
    val callback: (ReceivedBody?) -> Unit
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(
            50724889, controller.loginUid,
            body = ClusterMembersRequest(clusterId, memberType, memberUids)
        ) {
            // Replies of other types, or replies that arrive after the timeout job has finished,
            // are ignored. The job is cancelled before the callback runs.
            if (it is ClusterIdsResponse && timeoutJob.isActive) {
                controller.logInfo("<= 添加群成员 ${it.resultCode}")
                timeoutJob.cancel()
                callback(it)
            }
        }
    }
}
