/*
 * Wraps one IMMessageEntity in a data class; it is not Parcelable.
 */
package cn.galsalor.entity

import cn.galsalor.storage.database.entity.im.IMMessageEntity

data class ForwardMessageWrapper(
    /**
     * 转发消息体
     */
    val msg: IMMessageEntity
)
