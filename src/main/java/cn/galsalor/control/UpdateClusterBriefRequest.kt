/*
 * Sends a cluster brief (introduction) change through a Medusa request, with a response handler
 * that shares the caller's controller, callback and timer job. The handler accepts only an
 * UpdateBriefResponse that arrives while the job is active. It logs the code, cancels the job and
 * reports the code once. brief and every other lateinit property must be set before invoke, or it
 * throws.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.UpdateBriefResponse
import cn.galsalor.protocol.cluster.UpdateBriefRequest
import kotlinx.coroutines.Job

internal class UpdateClusterBriefRequest : (Medusa.Request) -> Unit {

    /**
     * A new handler is created per send and holds its own references to the outer values.
     */
    private class BriefResponseHandler : (ReceivedBody) -> Unit {

        // ==================== 需要外部设置的属性 ====================
        lateinit var controller: ClusterController
        lateinit var callback: (Int) -> Unit
        lateinit var job: Job

        // ==================== Lambda实现 ====================
        override fun invoke(data: ReceivedBody) {
            // Only UpdateBriefResponse counts, and only while the timer is active. Cancelling the
            // timer first stops the timeout from also reporting -1.
            if (data is UpdateBriefResponse && job.isActive) {
                controller.logInfo("<= 修改群简介 ${data.resultCode}")
                job.cancel()
                callback(data.resultCode)
            }
        }
    }

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController
    var clusterId: Long = 0
    var seq: Short = 0
    /**
     * The text is passed into UpdateBriefRequest as is, with no length check.
     */
    lateinit var brief: String
    lateinit var callback: (Int) -> Unit
    lateinit var job: Job

    // ==================== Lambda实现 ====================

    override fun invoke(request: Medusa.Request) {
        request.send(
            50724885,
            controller.loginUid,
            body = UpdateBriefRequest(clusterId, seq, brief),
            handler = createHandler()
        )
    }

    /**
     * References are copied at send time, so changing the outer fields afterwards does not affect
     * a request in flight.
     */
    private fun createHandler(): BriefResponseHandler {
        return BriefResponseHandler().apply {
            this.job = this@UpdateClusterBriefRequest.job
            this.callback = this@UpdateClusterBriefRequest.callback
            this.controller = this@UpdateClusterBriefRequest.controller
        }
    }
}
