/*
 * Handles an avatar lookup result by writing any avatar data into the stored cluster through
 * ClusterAvatarApplier.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.UserAvatar

internal class ClusterAvatarResultHandler : (CallbackResult<UserAvatar>) -> Unit {

    // ==================== 需要外部设置的属性 ====================
    lateinit var controller: ClusterController
    /**
     * controller, clusterId, seq and callback must all be set before invoke.
     */
    var clusterId: Long = 0
    var seq: Short = 0
    lateinit var callback: (CallbackResult<UserAvatar>) -> Unit

    // ==================== Lambda实现 ====================

    override fun invoke(result: CallbackResult<UserAvatar>) {
        result.data?.let { avatar ->
            controller.clusterDao.modifyCluster(
                clusterId,
                seq,
                ClusterAvatarApplier(avatar)
            )
        }
        // The result is forwarded even when data is null, so the caller also hears of failures.
        callback(result)
    }
}
