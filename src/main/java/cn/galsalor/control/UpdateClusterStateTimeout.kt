/*
 * On timeout, logs the cluster state update failure and hands -1 to the callback as the code.
 */
package cn.galsalor.control

private class UpdateClusterStateTimeout(
    private val controller: ClusterController,
    private val callback: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        controller.logInfo("<= 更新群状态 超时")
        callback(-1)
    }
}
