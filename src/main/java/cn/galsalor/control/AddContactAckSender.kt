/*
 * Sends an add-contact acknowledgement from the logged-in user, with the stored request as the
 * body and no reply handler.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.AddContactAckRequest

internal class AddContactAckSender(
    val controller: ClusterController,
    val request: AddContactAckRequest
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(ClusterController.CMD_ADD_CONTACT_ACK, controller.loginUid, body = request)
    }
}
