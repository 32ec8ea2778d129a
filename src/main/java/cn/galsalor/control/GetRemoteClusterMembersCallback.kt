/*
 * Sends a MemberOperationRequest under CMD_CLUSTER_MEMBERS. On the first ClusterMembersReplyBody
 * that comes while timeoutJob is active, it cancels the job and launches a coroutine on
 * Dispatchers.Main. That coroutine logs the result code and gives callback the members the
 * controller holds for groupId and memberType.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.ClusterMembersReplyBody
import cn.galsalor.protocol.cluster.MemberOperationRequest
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class GetRemoteClusterMembersCallback : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: MemberOperationRequest
    lateinit var timeoutJob: Job
    lateinit var callback: (List<ClusterMemberEntity>) -> Unit

    var groupId: Long = 0
    var memberType: Short = 0

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_CLUSTER_MEMBERS,
            controller.loginUid,
            body = request
        ) { body ->
            if (body !is ClusterMembersReplyBody) return@send
            // Cancelling the job first makes later replies fail this check, so only one coroutine
            // is launched per request.
            if (timeoutJob.isActive) {
                timeoutJob.cancel()
                // controller serves as the CoroutineScope, so this work is tied to that scope, not
                // to the sender.
                controller.launch(Dispatchers.Main) {
                    // A status above 1, such as 2, waits 500 ms before the members are read;
                    // status 0 or 1 reads them at once.
                    if (body.status > 1)
                        delay(500)
                    controller.logInfo("<- 获取远程群成员 ${body.resultCode}")
                    // The list comes from the controller's stored members, not the reply body.
                    callback(controller.listMembers(groupId, memberType))
                }
            }
        }
    }
}
