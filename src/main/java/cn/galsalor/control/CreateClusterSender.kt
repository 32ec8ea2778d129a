/*
 * Builds a cluster-creation body with the logged-in user as creator and sends it. A matching state
 * result goes to the callback unless the timeout job has already ended.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.MemberIdentity
import cn.galsalor.protocol.cluster.ClusterCreateBody
import cn.galsalor.protocol.cluster.ClusterStateResult
import kotlinx.coroutines.Job

private class CreateClusterSender(
    val controller: ClusterController,
    val type: Byte,
    val name: String,
    val memberUids: List<MemberIdentity>,
    val timeoutJob: Job,
    val callback: (ReceivedBody?) -> Unit
) :
    (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        val request = ClusterCreateBody(2, type, controller.loginUid, name, memberUids)
        it.send(50725776, controller.loginUid, body = request) {
            // Only a ClusterStateResult that arrives while the timeout job is active is accepted;
            // cancelling the job marks the request as answered.
            if (it is ClusterStateResult && timeoutJob.isActive) {
                timeoutJob.cancel()
                controller.logInfo("<= 创建普通群 code:${it.resultCode}")
                callback(it)
            }
        }
    }
}
