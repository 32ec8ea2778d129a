/*
 * Handles the reply to a single-chat cluster creation. An operation result that arrives while the
 * timeout job is active cancels that job and is passed to the callback; anything else is dropped.
 */
package cn.galsalor.control

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.ClusterOperationResult
import kotlinx.coroutines.Job

internal class CreateSingleChatReplyHandler(
    val controller: ClusterController,
    val timeoutJob: Job,
    val callback: (ReceivedBody?) -> Unit
) : (ReceivedBody) -> Unit {
    override fun invoke(it: ReceivedBody) {
        if (it is ClusterOperationResult && timeoutJob.isActive) {
            timeoutJob.cancel()
            controller.logInfo("<= 创建单聊群 code:${it.resultCode}")
            callback(it)
        }
    }
}
