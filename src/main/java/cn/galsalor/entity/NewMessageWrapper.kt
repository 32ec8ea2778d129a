/*
 * Wraps one IMMessageEntity in a distinct type that holds just that message.
 */
package cn.galsalor.entity

import cn.galsalor.storage.database.entity.im.IMMessageEntity

data class NewMessageWrapper(val msg: IMMessageEntity)
