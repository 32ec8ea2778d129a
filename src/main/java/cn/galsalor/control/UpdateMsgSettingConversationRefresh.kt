/*
 * Asks the chat controller to refresh conversations for one cluster entity, passed in as a
 * one-element list.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal class UpdateMsgSettingConversationRefresh(private val entity: ClusterEntity) : (ChatController) -> Unit {
    override fun invoke(chat: ChatController) {
        chat.refreshClusterConversations(listOf(entity))
    }
}
