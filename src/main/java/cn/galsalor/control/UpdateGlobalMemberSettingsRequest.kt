/*
 * Sends a prepared global member settings body under ClusterController.CMD_GLOBAL_MEMBER_SETTINGS
 * and hands the whole OperationResultBody to the callback, not just its code. As with the other
 * update requests, only a reply arriving while timeoutJob is active counts. Cancelling the job
 * first makes later replies fail this check.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.GlobalMemberSettingsBody
import cn.galsalor.protocol.cluster.OperationResultBody
import kotlinx.coroutines.Job

internal class UpdateGlobalMemberSettingsRequest(
    private val controller: ClusterController,
    private val request: GlobalMemberSettingsBody,
    private val timeoutJob: Job,
    private val callback: (OperationResultBody?) -> Unit
) : (Medusa.Connection) -> Unit {
    override fun invoke(it: Medusa.Connection) {
        // 50724933: protocol type of the global member settings update
        it.send(
            ClusterController.CMD_GLOBAL_MEMBER_SETTINGS,
            controller.loginUid,
            body = request
        ) {
            if (it is OperationResultBody && timeoutJob.isActive) {
                controller.logInfo("<= 修改全局群成员 ${it.resultCode}")
                timeoutJob.cancel()
                callback(it)
            }
        }
    }
}
