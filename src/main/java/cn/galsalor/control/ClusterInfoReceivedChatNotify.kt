/*
 * Callable that forwards its one ClusterEntity to ChatController.syncClusters inside a
 * single-element list whenever it is invoked.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

/**
 * 通知聊天模块群信息
 */
internal class ClusterInfoReceivedChatNotify(private val entity : ClusterEntity) : (ChatController) -> Unit {
    
    override fun invoke(chat : ChatController) {
        chat.syncClusters(listOf(entity))
    }
    
}
