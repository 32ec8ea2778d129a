/*
 * Resumes a suspended auth-type update with the integer result code it receives.
 */
package cn.galsalor.control

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UpdateClusterAuthTypeContinuation : (Int) -> Unit {

    // ==================== 需要外部设置的属性 ====================
    lateinit var continuation: CancellableContinuation<Int?>

    // ==================== Lambda实现 ====================

    override fun invoke(resultCode: Int) {
        // Skipped once the coroutine is cancelled or already resumed, so a second code is dropped.
        if (continuation.isActive) {
            continuation.resume(resultCode)
        }
    }
}
