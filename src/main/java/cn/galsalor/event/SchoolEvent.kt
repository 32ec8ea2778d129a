package cn.galsalor.event

/**
 * 学校数据变更事件的基类
 */
abstract class SchoolEvent
