package cn.galsalor.event

/**
 * 机构通讯录数据变更事件的基类
 */
abstract class ContactsEvent
