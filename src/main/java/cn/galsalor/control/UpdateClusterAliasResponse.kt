/*
 * Receives replies to an alias update. A ClusterUserConfigResponse that arrives while the timer
 * job is active is logged, cancels the job and goes to callback. Other body types are ignored.
 * controller, job and callback must be set first.
 */
package cn.galsalor.control

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.cluster.ClusterUserConfigResponse
import kotlinx.coroutines.Job

internal class UpdateClusterAliasResponse : (ReceivedBody) -> Unit {

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController       // 需要注入Controller实例
    lateinit var job: Job                            // 定时器任务
    lateinit var callback: (ReceivedBody?) -> Unit   // 回调函数

    // ==================== Lambda实现 ====================

    override fun invoke(data: ReceivedBody) {
        // 1. 类型检查
        if (data is ClusterUserConfigResponse) {
            // 2. 取消定时器
            if (job.isActive) {
                controller.logInfo("<= 更新群别名 ${data.resultCode}")
                // Cancelling first stops the timeout from also calling callback with null.
                job.cancel()
                callback(data)
            }
        }
    }
}
