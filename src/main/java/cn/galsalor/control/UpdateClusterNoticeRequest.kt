package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.UpdateNoticeResponse
import cn.galsalor.protocol.cluster.NoticeSendBody
import kotlinx.coroutines.Job

private class UpdateClusterNoticeRequest(
    private val controller: ClusterController,
    private val groupId: Long,
    private val flags: Short,
    private val notice: String,
    private val timeoutJob: Job,
    private val callback: (Int) -> Unit
) : (Medusa.Connection) -> Unit {
    override fun invoke(it: Medusa.Connection) {
        // 50724883: protocol type of the cluster notice update
        it.send(
            50724883,
            controller.loginUid,
            body = NoticeSendBody(groupId, flags, notice)
        ) {
            // Only an UpdateNoticeResponse counts, and only while timeoutJob is still active; after
            // it completes or is cancelled, a late reply is dropped unreported.
            if (it is UpdateNoticeResponse && timeoutJob.isActive) {
                controller.logInfo("<= 修改群公告 ${it.resultCode}")
                // Cancelled before the callback so the timeout cannot report as well.
                timeoutJob.cancel()
                callback(it.resultCode)
            }
        }
    }
}
