package cn.galsalor.storage.database.entity.im

/**
 * 事件消息类型(按名称存储于 IMEventElem.eventType)
 */
enum class ImEventMsgType {
    /** 群状态变更 */
    STATE_CHANGED,
    /** 群名称变更 */
    NAME_CHANGED,
    /** 群转让 */
    TRANSFER,
    /** 成员增加 */
    MEMBER_INCREASE,
    /** 成员删除 */
    MEMBER_DELETE,
    UNKNOWN
}
