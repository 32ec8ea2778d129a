/*
 * Groups a list of message entities with hasMore and isTimeout flags, which default to false.
 */
package cn.galsalor.entity

import cn.galsalor.storage.database.entity.im.IMMessageEntity

data class MoreMessage(
        val messages: List<IMMessageEntity>,
        var hasMore: Boolean = false,
        var isTimeout: Boolean = false
)
