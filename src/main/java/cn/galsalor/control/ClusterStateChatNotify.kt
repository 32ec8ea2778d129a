package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

/**
 * 通知聊天模块群状态改变
 */
internal class ClusterStateChatNotify(private val entity : ClusterEntity) : (ChatController) -> Unit {
    
    /**
     * Syncs only this cluster, as a one-element list.
     */
    override fun invoke(chat : ChatController) {
        chat.syncClusters(listOf(entity))
    }
    
}
