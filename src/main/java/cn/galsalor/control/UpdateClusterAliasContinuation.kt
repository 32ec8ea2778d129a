/*
 * Bridges a callback-style alias reply into a suspended coroutine, resuming it with the response
 * or with null.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterUserConfigResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UpdateClusterAliasContinuation : (ClusterUserConfigResponse?) -> Unit {

    // ==================== 需要外部设置的属性 ====================
    lateinit var continuation: CancellableContinuation<ClusterUserConfigResponse?>

    // ==================== Lambda实现 ====================

    override fun invoke(response: ClusterUserConfigResponse?) {
        // The check drops calls once the coroutine is cancelled or already resumed, so a late
        // reply cannot resume it twice.
        if (continuation.isActive) {
            continuation.resume(response)
        }
    }
}
