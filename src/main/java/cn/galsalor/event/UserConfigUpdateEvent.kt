package cn.galsalor.event

import cn.galsalor.storage.database.entity.user.UserConfigEntity

/**
 * 用户配置信息更新事件
 */
data class UserConfigUpdateEvent(val config: UserConfigEntity) : UserEvent()
