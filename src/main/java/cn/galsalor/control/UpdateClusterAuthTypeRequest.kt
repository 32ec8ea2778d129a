/*
 * Sends a cluster auth-type change through a Medusa request and attaches a response handler. That
 * handler shares the caller's controller, callback and timer job. The job works as the timer: the
 * handler reports the server's result code only while the job is active, and it cancels the job. A
 * single reply therefore yields one callback, and the timeout's -1 is not reported as well. Every
 * lateinit property must be set before invoke, because createHandler reads all of them.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.AuthTypeRequest
import cn.galsalor.protocol.cluster.UpdateAuthTypeResponse
import kotlinx.coroutines.Job

internal class UpdateClusterAuthTypeRequest : (Medusa.Request) -> Unit {

    /**
     * A fresh handler is built for each send, holding its own copies of the outer references.
     */
    private class AuthTypeResponseHandler : (ReceivedBody) -> Unit {

        // ==================== 需要外部设置的属性 ====================
        lateinit var controller: ClusterController
        lateinit var callback: (Int) -> Unit
        lateinit var job: Job

        // ==================== Lambda实现 ====================
        override fun invoke(data: ReceivedBody) {
            // Only UpdateAuthTypeResponse counts, and only while the timer is active. Cancelling the
            // timer first stops the timeout from also reporting -1.
            if (data is UpdateAuthTypeResponse && job.isActive) {
                controller.logInfo("<= 修改群验证方式 ${data.resultCode}")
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
     * Sent as given, with no range check.
     */
    var authType: Byte = 0
    lateinit var callback: (Int) -> Unit
    lateinit var job: Job

    // ==================== Lambda实现 ====================

    override fun invoke(request: Medusa.Request) {
        // The logged-in uid is sent alongside the body.
        request.send(
            50724881,
            controller.loginUid,
            body = AuthTypeRequest(clusterId, seq, authType),
            handler = createHandler()
        )
    }

    /**
     * References are copied at send time, so reassigning job or callback later leaves an
     * already-sent request unaffected.
     */
    private fun createHandler(): AuthTypeResponseHandler {
        return AuthTypeResponseHandler().apply {
            this.job = this@UpdateClusterAuthTypeRequest.job
            this.callback = this@UpdateClusterAuthTypeRequest.callback
            this.controller = this@UpdateClusterAuthTypeRequest.controller
        }
    }
}
