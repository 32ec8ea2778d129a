/*
 * Sends a cluster rename through a Medusa request and attaches a handler that shares controller,
 * callback and the timer job. The handler accepts a ClusterInfoResult only while the job is
 * active. It cancels the job before logging, then reports the result code, so the timeout cannot
 * report -1 as well. Every lateinit property must be set before invoke.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.ClusterInfoResult
import cn.galsalor.protocol.cluster.ClusterRenameBody
import kotlinx.coroutines.Job

internal class UpdateClusterNameRequest : (Medusa.Request) -> Unit {

    private class NameResponseHandler : (ReceivedBody) -> Unit {
        // ==================== 需要外部设置的属性 ====================
        lateinit var controller: ClusterController
        lateinit var callback: (Int) -> Unit
        lateinit var job: Job

        // ==================== Lambda实现 ====================
        override fun invoke(data: ReceivedBody) {
            if (data is ClusterInfoResult && job.isActive) {
                // Cancelled before logging, so a slow log call cannot let the timer fire in
                // between.
                job.cancel()
                controller.logInfo("<= 修改群名称 code:${data.resultCode}")
                callback(data.resultCode)
            }
        }
    }


    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController
    var clusterId: Long = 0
    var seq: Short = 0
    /**
     * Sent as given inside ClusterRenameBody, with no validation here.
     */
    lateinit var name: String
    lateinit var callback: (Int) -> Unit
    lateinit var job: Job

    // ==================== Lambda实现 ====================
    override fun invoke(request: Medusa.Request) {
        request.send(
            50724877,
            controller.loginUid,
            body = ClusterRenameBody(clusterId, seq, name),
            handler = createHandler()
        )
    }

    /**
     * Copies the outer references when the request is sent; later changes do not reach this
     * handler.
     */
    private fun createHandler(): NameResponseHandler {
        return NameResponseHandler().apply {
            this.callback = this@UpdateClusterNameRequest.callback
            this.job = this@UpdateClusterNameRequest.job
            this.controller = this@UpdateClusterNameRequest.controller
        }
    }

}
