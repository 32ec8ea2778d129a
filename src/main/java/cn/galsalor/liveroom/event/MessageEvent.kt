package cn.galsalor.liveroom.event

/**
 * 聊天面板的消息事件(EventBus)
 */
class MessageEvent
