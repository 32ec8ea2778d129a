/*
 * Passes a stored list of cluster entities to the chat controller, which refreshes their
 * conversations.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class MultiClusterNameConversationRefresh(private val list: List<ClusterEntity>) : (ChatController) -> Unit {
    override fun invoke(chat: ChatController) {
        chat.refreshClusterConversations(list)
    }
}
