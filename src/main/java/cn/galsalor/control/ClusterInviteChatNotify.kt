/*
 * Callable that first syncs the held cluster with the chat controller, then its member list, in
 * that order.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

/**
 * 通知聊天模块群信息和新成员
 */
internal class ClusterInviteChatNotify(private val entity : ClusterEntity , private val members : List<*>) : (ChatController) -> Unit {
    
    override fun invoke(chat : ChatController) {
        chat.syncClusters(listOf(entity))
        // The member sync is skipped when the list is empty, so syncClusterMembers is never called
        // with nothing.
        if (members.isNotEmpty()) chat.syncClusterMembers(members)
    }
    
}
