/*
 * Sends a cluster avatar update that carries the avatar string through a Medusa request. It
 * attaches a handler that accepts a ClusterInfoBody only while the shared timer job is active. The
 * handler cancels the job and passes the body's result code to callback. Unlike the name, brief
 * and auth-type requests, this handler takes no controller and logs nothing. job and callback must
 * be set before invoke.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.ClusterInfoBody
import cn.galsalor.protocol.cluster.UpdateAvatarRequest
import kotlinx.coroutines.Job

internal class UpdateClusterAvatarRequest : (Medusa.Request) -> Unit {

    private class AvatarResponseHandler : (ReceivedBody) -> Unit {

        lateinit var callback: (Int) -> Unit
        lateinit var job: Job

        override fun invoke(body: ReceivedBody) {
            // Cancelling before callback stops the timeout from also reporting -1.
            if (body is ClusterInfoBody && job.isActive) {
                job.cancel()
                callback(body.resultCode)
            }
        }
    }

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController
    var clusterId: Long = 0
    var seq: Short = 0
    /**
     * lateinit, so invoke throws if it is left unset.
     */
    lateinit var avatar: String
    lateinit var callback: (Int) -> Unit
    lateinit var job: Job

    // ==================== Lambda实现 ====================

    override fun invoke(request: Medusa.Request) {
        request.send(
            50724912,
            controller.loginUid,
            body = UpdateAvatarRequest(clusterId, seq, avatar),
            handler = createHandler()
        )
    }

    /**
     * Copies job and callback at send time, so later reassignment does not reach this handler.
     */
    private fun createHandler(): AvatarResponseHandler {
        return AvatarResponseHandler().apply {
            callback = this@UpdateClusterAvatarRequest.callback
            job = this@UpdateClusterAvatarRequest.job
        }
    }

}
