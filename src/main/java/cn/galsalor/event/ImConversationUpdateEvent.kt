package cn.galsalor.event

import cn.galsalor.storage.database.entity.im.IMConversationEntity

/**
 * ImEvent subtype carrying exactly one IMConversationEntity.
 */
data class ImConversationUpdateEvent(
    val conversation: IMConversationEntity
) : ImEvent()
