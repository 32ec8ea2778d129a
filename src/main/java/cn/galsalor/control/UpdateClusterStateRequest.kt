/*
 * Sends a cluster state update for groupId over a Medusa connection and passes the reply's result
 * code to the callback. The reply handler and the timeout share timeoutJob: a reply counts only
 * while that job is active, and the handler cancels it before calling back.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.StatusSendBody
import cn.galsalor.protocol.cluster.ClusterInfoResultBody
import kotlinx.coroutines.Job

private class UpdateClusterStateRequest(
    private val controller: ClusterController,
    private val groupId: Long,
    private val flags: Short,
    private val enabled: Byte,
    private val timeoutJob: Job,
    private val callback: (Int) -> Unit
) : (Medusa.Connection) -> Unit {
    override fun invoke(it: Medusa.Connection) {
        // 50724869: protocol type of the cluster state update
        it.send(
            50724869,
            controller.loginUid,
            body = StatusSendBody(groupId, flags, enabled),
        ) {
            // Other body types are ignored. The first matching reply cancels timeoutJob, so any
            // later reply fails this isActive check.
            if (it is ClusterInfoResultBody && timeoutJob.isActive) {
                timeoutJob.cancel()
                controller.logInfo("<= 更新群状态 code:${it.resultCode}")
                callback(it.resultCode)
            }
        }
    }
}
