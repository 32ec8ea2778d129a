/*
 * Sends the ClusterAdminsBody under CMD_CLUSTER_ADMINS with the controller's loginUid; no reply
 * handler is given to send, and controller and request must be set first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.ClusterAdminsBody

internal class GetClusterAdminsSender : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: ClusterAdminsBody

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_CLUSTER_ADMINS,
            controller.loginUid,
            body = request
        )
    }
}
