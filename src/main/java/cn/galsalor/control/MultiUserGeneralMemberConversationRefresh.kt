/*
 * Hands a stored list of cluster member entities to the chat controller so their conversations are
 * refreshed.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

internal class MultiUserGeneralMemberConversationRefresh(private val list: List<ClusterMemberEntity>) : (ChatController) -> Unit {
    override fun invoke(chat: ChatController) {
        chat.refreshMemberConversations(list)
    }
}
