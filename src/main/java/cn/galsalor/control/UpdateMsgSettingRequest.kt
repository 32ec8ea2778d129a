/*
 * Sends a message setting body under ClusterController.CMD_MSG_SETTING without a reply handler,
 * timeout job or callback, so no result reaches the caller.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.MsgSettingBody

internal class UpdateMsgSettingRequest(
    private val controller: ClusterController,
    private val request: MsgSettingBody
) : (Medusa.Connection) -> Unit {
    override fun invoke(it: Medusa.Connection) {
        // 50724910: protocol type of the message setting update
        it.send(
            ClusterController.CMD_MSG_SETTING,
            controller.loginUid,
            body = request
        )
    }
}
