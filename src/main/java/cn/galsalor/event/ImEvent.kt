package cn.galsalor.event

/**
 * IM会话数据变更事件的基类
 */
abstract class ImEvent
