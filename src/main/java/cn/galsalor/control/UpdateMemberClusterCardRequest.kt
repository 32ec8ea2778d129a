/*
 * Sends a member cluster card body under ClusterController.CMD_MEMBER_CLUSTER_CARD without a reply
 * handler, timeout job or callback, so the caller gets no result.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.MemberClusterCardBody

internal class UpdateMemberClusterCardRequest(
    private val controller: ClusterController,
    private val request: MemberClusterCardBody
) : (Medusa.Connection) -> Unit {
    override fun invoke(it: Medusa.Connection) {
        // 50724902: protocol type of the member cluster card update
        it.send(
            ClusterController.CMD_MEMBER_CLUSTER_CARD,
            controller.loginUid,
            body = request
        )
    }
}
