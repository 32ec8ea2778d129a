/*
 * Hands a stored list of cluster entities to the chat controller so that their conversations are
 * refreshed.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class MultiUserGeneralClusterConversationRefresh(private val list: List<ClusterEntity>) : (ChatController) -> Unit {
    override fun invoke(chat: ChatController) {
        chat.refreshClusterConversations(list)
    }
}
