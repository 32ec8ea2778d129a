/*
 * Asks the chat controller to refresh conversations for one cluster member entity, sent as a
 * one-element list.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

internal class QuitGroupConversationRefresh(private val entity: ClusterMemberEntity) : (ChatController) -> Unit {
    override fun invoke(chat: ChatController) {
        chat.refreshMemberConversations(listOf(entity))
    }
}
