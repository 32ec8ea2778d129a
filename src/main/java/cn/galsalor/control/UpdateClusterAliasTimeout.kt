/*
 * Timeout action for an alias update. It logs the timeout and calls callback with null, so the
 * waiter still gets an answer.
 */
package cn.galsalor.control

import cn.galsalor.medusa.protocol.ReceivedBody

internal class UpdateClusterAliasTimeout : Function0<Unit> {

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController       // 需要注入Controller实例
    lateinit var callback: (ReceivedBody?) -> Unit   // 回调函数

    // ==================== Lambda实现 ====================

    override fun invoke() {
        controller.logInfo("<= 更新群别名 超时")
        callback(null)
    }
}
