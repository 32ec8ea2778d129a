/*
 * Resumes the waiting coroutine with the notice update result code, but only while its
 * continuation is still active.
 */
package cn.galsalor.control

import kotlinx.coroutines.CancellableContinuation

private class UpdateClusterNoticeResume(
    private val continuation: CancellableContinuation<Int>
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (continuation.isActive)
            continuation.resumeWith(Result.success(code))
    }
}
