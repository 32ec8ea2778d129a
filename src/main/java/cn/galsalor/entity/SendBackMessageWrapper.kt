package cn.galsalor.entity

import cn.galsalor.storage.database.entity.im.IMMessageEntity

/**
 * 撤回的时候，承载要撤回的消息
 */
data class SendBackMessageWrapper(
    val msg:IMMessageEntity
)
