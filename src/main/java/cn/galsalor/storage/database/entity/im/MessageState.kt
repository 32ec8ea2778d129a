package cn.galsalor.storage.database.entity.im

/**
 * 消息状态(按名称存储)
 */
enum class MessageState {
    /**
     * 已接收
     */
    RECEIVED
}
