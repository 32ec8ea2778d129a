package cn.galsalor.event

import cn.galsalor.storage.database.entity.user.UserGeneralEntity

/**
 * 多用户实体信息更新事件
 */
data class UserMultiUpdateEvent(val users: List<UserGeneralEntity>) : UserEvent()
