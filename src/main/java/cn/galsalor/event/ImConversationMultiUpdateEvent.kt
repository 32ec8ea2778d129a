package cn.galsalor.event

import cn.galsalor.storage.database.entity.im.IMConversationEntity

/**
 * ImEvent subtype carrying many conversations; ImConversationUpdateEvent carries a single one.
 */
data class ImConversationMultiUpdateEvent(
    val conversations: List<IMConversationEntity>
) : ImEvent()
