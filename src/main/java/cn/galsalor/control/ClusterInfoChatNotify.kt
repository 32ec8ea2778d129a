/*
 * Invoking it hands the held ClusterEntity to ChatController.syncClusters as a list with one
 * element.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

/**
 * 通知聊天模块群信息更新
 */
internal class ClusterInfoChatNotify(private val entity : ClusterEntity) : (ChatController) -> Unit {
    
    override fun invoke(chat : ChatController) {
        chat.syncClusters(listOf(entity))
    }
    
}
