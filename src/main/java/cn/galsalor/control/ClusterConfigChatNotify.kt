/*
 * When invoked, passes the single held ClusterEntity, wrapped in a one-item list, to
 * ChatController.syncClusters.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

/**
 * 通知群配置改变
 */
internal class ClusterConfigChatNotify(private val entity : ClusterEntity) : (ChatController) -> Unit {
    
    
    override fun invoke(chat : ChatController) {
        chat.syncClusters(listOf(entity))
    }
    
}
