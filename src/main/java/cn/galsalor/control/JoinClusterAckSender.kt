/*
 * Sends a JoinClusterAckBody under CMD_JOIN_CLUSTER_ACK with the controller's loginUid and no
 * reply handler; controller and request must be set first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.JoinClusterAckBody

internal class JoinClusterAckSender : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: JoinClusterAckBody

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_JOIN_CLUSTER_ACK,
            controller.loginUid,
            body = request
        )
    }
}
