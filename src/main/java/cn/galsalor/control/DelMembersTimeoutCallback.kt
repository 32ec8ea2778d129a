/*
 * Marks a member removal as timed out: it logs, then calls callback with null.
 */
package cn.galsalor.control

import cn.galsalor.medusa.protocol.ReceivedBody

internal class DelMembersTimeoutCallback : () -> Unit {
    lateinit var controller: ClusterController
    lateinit var callback: (ReceivedBody?) -> Unit

    override fun invoke() {
        controller.logInfo("<= 删除群成员 超时")
        callback(null)
    }
}
