package cn.galsalor.event

/**
 * 用户数据变更事件的基类
 */
abstract class UserEvent
