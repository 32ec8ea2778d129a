/*
 * Hands a loaded list of cluster members to a waiting coroutine. It resumes only if the coroutine
 * is still active, so cancelled or already resumed waits are skipped.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class ClusterMembersResume(val continuation: CancellableContinuation<List<ClusterMemberEntity>>): (List<ClusterMemberEntity>) -> Unit {
    override fun invoke(it: List<ClusterMemberEntity>) {
        if (continuation.isActive) {
            continuation.resume(it)
        }
    }
}
