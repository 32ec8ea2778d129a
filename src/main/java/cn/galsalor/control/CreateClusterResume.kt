/*
 * Resumes a coroutine waiting on cluster creation with the result or null, only while it is still
 * active, so later or cancelled deliveries are ignored.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterStateResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class CreateClusterResume(val continuation: CancellableContinuation<ClusterStateResult?>) : (ClusterStateResult?) -> Unit {
    override fun invoke(it: ClusterStateResult?) {
        if (continuation.isActive) {
            continuation.resume(it)
        }
    }
}
