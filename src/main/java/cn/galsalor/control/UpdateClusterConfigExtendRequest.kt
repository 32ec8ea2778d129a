/*
 * Sends a prepared extended-config body for the logged-in user with CMD_CONFIG_EXTEND. No handler,
 * timer or callback is attached, so the caller gets no outcome back.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.cluster.ClusterConfigExtendBody

internal class UpdateClusterConfigExtendRequest : (Medusa.Request) -> Unit {

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController
    /**
     * Shadowed by invoke's parameter of the same name, so invoke reads it as this.request.
     */
    lateinit var request: ClusterConfigExtendBody

    // ==================== Lambda实现 ====================
    override fun invoke(request: Medusa.Request) {
        // Sent without a response handler
        request.send(
            ClusterController.CMD_CONFIG_EXTEND,
            controller.loginUid,
            body = this.request
        )
    }


}
