/*
 * Timeout action for an auth-type change. It logs the timeout and reports -1 to callback in place
 * of a server result code.
 */
package cn.galsalor.control

internal class UpdateClusterAuthTypeTimeout : Function0<Unit> {

    // ==================== 需要外部设置的属性 ====================
    lateinit var callback: (Int) -> Unit
    lateinit var controller: ClusterController

    // ==================== Lambda实现 ====================
    override fun invoke() {
        controller.logInfo("<= 修改群验证方式 超时")
        callback(-1)
    }
}
