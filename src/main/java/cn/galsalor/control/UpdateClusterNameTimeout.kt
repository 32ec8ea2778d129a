/*
 * Timeout action for a rename. It logs the timeout and reports -1 to callback in place of a server
 * code.
 */
package cn.galsalor.control

internal class UpdateClusterNameTimeout : Function0<Unit> {

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController
    lateinit var callback: (Int) -> Unit

    // ==================== Lambda实现 ====================

    override fun invoke() {
        controller.logInfo("<= 修改群名称 超时")
        callback(-1)
    }
}
