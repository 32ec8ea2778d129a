package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.ClusterInfoRequest
import cn.galsalor.protocol.cluster.ClusterInfoReplyBody
import cn.galsalor.storage.database.entity.cluster.ClusterEntity

private class ClusterInfoLambda(
    val controller: ClusterController,
    val request: ClusterInfoRequest,
    val clusterId: Long,
    val memberType: Short,
    val callback: (ClusterEntity?) -> Unit
) : (Medusa.Sender) -> Unit {
    override fun invoke(it: Medusa.Sender) {
        it.send(50724866, controller.loginUid, body = request) {
            // The reply body is not read. The cluster is reloaded from clusterDao, and if no row
            // exists the callback never runs.
            if (it is ClusterInfoReplyBody) {
                controller.logInfo("群信息 -> return remote")
                controller.clusterDao.getCluster(clusterId, memberType)?.let { entity -> callback(entity) }
            }
        }
    }
}
