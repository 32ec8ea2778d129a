/*
 * Sends a MultiClusterInfoBody under CMD_MULTI_CLUSTER_INFO with the controller's loginUid,
 * without a reply handler; controller and request must both be assigned first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.MultiClusterInfoBody

internal class GetMultiClusterInfoSender : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: MultiClusterInfoBody

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_MULTI_CLUSTER_INFO,
            controller.loginUid,
            body = request
        )
    }
}
