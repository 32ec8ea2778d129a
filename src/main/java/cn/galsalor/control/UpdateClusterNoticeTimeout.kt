/*
 * On timeout, logs the notice update failure and hands -1 to the callback as the result code.
 */
package cn.galsalor.control

private class UpdateClusterNoticeTimeout(
    private val controller: ClusterController,
    private val callback: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        controller.logInfo("<= 修改群公告 超时")
        callback(-1)
    }
}
