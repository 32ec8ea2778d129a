/*
 * Turns a GroupStateBody result, or null, into the resumption of a suspended coroutine held in
 * cancellableContinuation.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.GroupStateBody
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DelMembersResumeCallback : (GroupStateBody?) -> Unit {
    lateinit var cancellableContinuation: CancellableContinuation<GroupStateBody?>

    override fun invoke(result: GroupStateBody?) {
        // A continuation that is already cancelled or resumed is left alone.
        if (cancellableContinuation.isActive)
            cancellableContinuation.resume(result)
    }
}
