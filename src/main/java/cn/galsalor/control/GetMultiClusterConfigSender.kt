/*
 * Sends a MultiClusterConfigBody under CMD_MULTI_CLUSTER_CONFIG with the controller's loginUid,
 * without a reply handler; controller and request must both be assigned first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.MultiClusterConfigBody

internal class GetMultiClusterConfigSender : (Medusa.Sender) -> Unit {
    lateinit var controller: ClusterController
    lateinit var request: MultiClusterConfigBody

    override fun invoke(it: Medusa.Sender) {
        it.send(
            ClusterController.CMD_MULTI_CLUSTER_CONFIG,
            controller.loginUid,
            body = request
        )
    }
}
