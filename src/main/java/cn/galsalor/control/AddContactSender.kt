/*
 * Sends an add-contact request from the logged-in user, with the stored request as the body; no
 * reply handler is registered.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.AddContactRequest

internal class AddContactSender(
    val controller: ClusterController,
    val request: AddContactRequest
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(ClusterController.CMD_ADD_CONTACT, controller.loginUid, body = request)
    }
}
