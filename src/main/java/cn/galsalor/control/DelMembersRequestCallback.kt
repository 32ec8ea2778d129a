/*
 * Sends a member-removal request carrying groupId, memberType and memberUids through a Medusa
 * sender, then passes the first GroupStateBody reply to callback. Replies of any other body type
 * are skipped.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.GroupStateBody
import cn.galsalor.protocol.cluster.UidListBody
import kotlinx.coroutines.Job

internal class DelMembersRequestCallback : (Medusa.Sender) -> Unit {
    /**
     * Every lateinit field must be assigned before invoke runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var controller: ClusterController
    var groupId: Long = 0
    var memberType: Short = 0
    lateinit var memberUids: LongArray
    lateinit var timeoutJob: Job
    lateinit var callback: (ReceivedBody?) -> Unit

    override fun invoke(it: Medusa.Sender) {
        it.send(
            50724891,
            controller.loginUid,
            body = UidListBody(groupId, memberType, memberUids)
        ) { body ->
            if (body !is GroupStateBody) return@send
            // Cancelling timeoutJob here makes a second reply see an inactive job, so callback
            // runs at most once from this handler; a reply after the timeout finished is dropped.
            if (timeoutJob.isActive) {
                controller.logInfo("<= 删除群成员 ${body.resultCode}")

                timeoutJob.cancel()
                callback(body)
            }
        }
    }
}
