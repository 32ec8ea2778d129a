/*
 * Resumes the coroutine waiting for single-chat creation with the operation result or null, only
 * while it is active, so cancelled or repeated deliveries are ignored.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterOperationResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CreateSingleChatResume(val continuation: CancellableContinuation<ClusterOperationResult?>) :
    (ClusterOperationResult?) -> Unit {
    override fun invoke(it: ClusterOperationResult?) {
        if (continuation.isActive) {
            continuation.resume(it)
        }
    }
}
