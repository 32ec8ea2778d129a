/*
 * Resumes the waiting coroutine with the settings result. That result is null when
 * UpdateGlobalMemberSettingsTimeout fires, and the resume is skipped if the continuation is no
 * longer active.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.OperationResultBody
import kotlinx.coroutines.CancellableContinuation

internal class UpdateGlobalMemberSettingsResume(
    private val continuation: CancellableContinuation<OperationResultBody?>
) : (OperationResultBody?) -> Unit {
    override fun invoke(result: OperationResultBody?) {
        if (continuation.isActive)
            continuation.resumeWith(Result.success(result))
    }
}
