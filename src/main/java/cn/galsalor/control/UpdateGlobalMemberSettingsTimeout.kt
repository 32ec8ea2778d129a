/*
 * On timeout, logs the global member settings failure and passes null in place of an
 * OperationResultBody.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.OperationResultBody

internal class UpdateGlobalMemberSettingsTimeout(
    private val controller: ClusterController,
    private val callback: (OperationResultBody?) -> Unit
) : () -> Unit {
    override fun invoke() {
        controller.logInfo("<= 修改全局群成员设置 超时")
        callback(null)
    }
}
