/*
 * Passes the add-members result into a suspended coroutine. It resumes only while the continuation
 * is active, so cancelled waits and any second call are skipped.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterIdsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class AddMembersResume(val continuation: CancellableContinuation<ClusterIdsResponse?>) :
    (ClusterIdsResponse?) -> Unit {
    override fun invoke(response: ClusterIdsResponse?) {
        if (continuation.isActive) {
            continuation.resume(response)
        }
    }
}
