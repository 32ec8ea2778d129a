package cn.galsalor.protocol.cluster

/**
 * 群事件类型
 */
enum class EventMsgType {
    UNKNOWN,
    /** 状态变更 */
    STATE_CHANGED,
    /** 名称修改 */
    NAME_CHANGED,
    /** 拥有者变更 */
    TRANSFER,
    /** 成员增加 */
    MEMBER_INCREASE,
    /** 成员删除 */
    MEMBER_DELETE
}
