package cn.galsalor.event

/**
 * 群组数据变更事件的基类
 */
abstract class ClusterEvent
