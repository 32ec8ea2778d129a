package cn.galsalor.event

import cn.galsalor.storage.database.entity.contacts.StaffEntity

/**
 * 教职工 信息更新事件
 */
data class StaffsUpdateEvent(val staffs: List<StaffEntity>) : ContactsEvent()
