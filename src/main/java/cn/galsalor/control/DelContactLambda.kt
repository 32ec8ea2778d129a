/*
 * Sends a delete-contact request as the logged-in user. The matching result response goes to the
 * callback, guarded by a timeout job.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.DelContactRequest
import cn.galsalor.protocol.cluster.ClusterResultResponse
import kotlinx.coroutines.Job

internal class DelContactLambda(
    val controller: ClusterController,
    val request: DelContactRequest,
    val timeoutJob: Job,
    val callback: (ReceivedBody?) -> Unit
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(ClusterController.CMD_DEL_CONTACT, controller.loginUid, body = request) {
            // Other reply types, or a reply that comes after the timeout job has completed or been
            // cancelled, are ignored.
            if (it is ClusterResultResponse && timeoutJob.isActive) {
                controller.logInfo("<= 删除联系人 ${it.resultCode}")
                timeoutJob.cancel()
                callback(it)
            }
        }
    }
}
