package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.ClusterInfoRequest
import cn.galsalor.protocol.cluster.ClusterInfoReplyBody
import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class ClusterInfoLambda(
    val controller: ClusterController,
    val request: ClusterInfoRequest,
    val clusterId: Long,
    val memberType: Short,
    val callback: (ClusterEntity?) -> Unit
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(ClusterController.CMD_CLUSTER_INFO, controller.loginUid, body = request) {
            // The reply is saved first (this handler runs before the observers), then the cluster
            // is read back; on a failed reply the callback never runs.
            if (it is ClusterInfoReplyBody) {
                controller.logInfo("群信息 -> return remote")
                controller.saveClusterInfo(it)
                controller.getClusterInfo(clusterId, memberType)?.let { entity -> callback(entity) }
            }
        }
    }
}
