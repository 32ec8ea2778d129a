/*
 * Sends a JoinClusterRequestBody under CMD_JOIN_CLUSTER_REQUEST with the controller's loginUid and
 * no reply handler; both lateinit fields must be set first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.JoinClusterRequestBody

internal class JoinClusterRequestSender : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: JoinClusterRequestBody

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_JOIN_CLUSTER_REQUEST,
            controller.loginUid,
            body = request
        )
    }
}
