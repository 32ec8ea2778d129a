package cn.galsalor.storage.database.entity.im

/**
 * IM 会话
 */
data class IMConversationEntity(
        var id: Long = 0L,
        /** 群组id */
        var clusterId: Long = 0L,
        /** 群组类型 */
        var clusterType: Short = 0,
        /** 会话类型 */
        var conversationType: Int = 0,
        /** 群组状态 */
        var clusterStatus: Int = 0,
        /** 学校id */
        var sid: Long = 0L,
        var title: String = "",
        var avatar: String = "",
        var ownerStatus: Int = 0,
        var ownerSettings: Int = 0,
        /** 最后一条消息id */
        var lastMsgId: Long = 0L,
        /** 最后一条可显示消息id */
        var lastDisplayableMsgId: Long = 0L,
        /** 可显示消息数 */
        var displayableMsgNum: Int = 0,
        /** @ 消息标记 */
        var atMsgFlag: Long = 0L,
        var timestamp: Int = 0,
        var msgFlags: Int = 0,
        /** 已读位置 */
        var readCursorMsgId: Long = 0L
)
