/*
 * Handles the reply to a single-member lookup. Only ClusterMembersReplyBody is handled; while
 * timeoutJob is active, it cancels the job, logs the result code and passes the member that
 * controller.findMember returns (possibly null) to callback.
 */
package cn.galsalor.control

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.ClusterMembersReplyBody
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import kotlinx.coroutines.Job

internal class GetClusterMemberInfoCallback : (ReceivedBody) -> Unit {
    lateinit var controller: ClusterController
    lateinit var timeoutJob: Job
    lateinit var callback: (ClusterMemberEntity?) -> Unit

    var groupId: Long = 0
    var memberType: Short = 0
    var memberUid: Long = 0

    override fun invoke(it: ReceivedBody) {
        if (it !is ClusterMembersReplyBody) return
        if (timeoutJob.isActive) {
            timeoutJob.cancel()
            controller.logInfo("<- 群成员信息 远程 ${it.resultCode}")
            // The member is read back through findMember rather than from the reply body, so
            // groupId, memberType and memberUid must be set beforehand.
            callback(controller.findMember(groupId, memberType, memberUid))
        }
    }
}
