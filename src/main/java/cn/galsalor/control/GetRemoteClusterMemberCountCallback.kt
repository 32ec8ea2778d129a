/*
 * Resumes a suspended caller with the size of the delivered member list, so an empty list gives 0.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class GetRemoteClusterMemberCountCallback : (List<ClusterMemberEntity>) -> Unit {
    lateinit var cancellableContinuation: CancellableContinuation<Int>

    override fun invoke(it: List<ClusterMemberEntity>) {
        // A cancelled or already resumed continuation is not resumed again.
        if (cancellableContinuation.isActive)
            cancellableContinuation.resume(it.size)
    }
}
