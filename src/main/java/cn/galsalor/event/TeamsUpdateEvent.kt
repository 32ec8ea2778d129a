package cn.galsalor.event

import cn.galsalor.storage.database.entity.contacts.TeamEntity

/**
 * 班（群）信息更新事件
 */
data class TeamsUpdateEvent(val teams: List<TeamEntity>) : ContactsEvent()
