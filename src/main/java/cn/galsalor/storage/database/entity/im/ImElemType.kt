package cn.galsalor.storage.database.entity.im

/**
 * Subclasses of MessageElem store the constant's name string as elemType, so renaming a constant
 * changes the value written for new messages.
 */
enum class ImElemType {
    /**
     * 文字
     */
    TEXT,

    /**
     * 图片
     */
    IMAGE,

    /**
     * 临时消息，含有临时流信息
     */
    TEMP_ROOM,

    /**
     * 名片
     */
    CARD,

    /**
     * 语音
     */
    VOICE,

    /**
     * 视频
     */
    VIDEO,

    /**
     * 文件
     */
    FILE,

    /**
     * 事件
     */
    EVENT,

    /**
     * 表情图片
     */
    EMOTION,

    /**
     * 任务卡片
     */
    TASK,

    /**
     * 自由会议
     */
    FREE_MEETING,

    /**
     * 课件 + 老师
     */
    CLASS_CARD,

    /**
     * 禁言
     */
    BANNED,

    /**
     * 撤回
     */
    REVOKE,

    /**
     * 已撤回
     */
    REVOKED,

    /**
     * 屏蔽（该消息包含屏蔽词汇，系统消息）
     */
    SHIELD,

    /**
     * 已屏蔽（系统消息）
     */
    SHIELDED,

    /**
     * 敏感词屏蔽（该消息包含敏感词汇，系统消息）
     */
    SHIELD_SENSITIVE,

    /**
     * 敏感词已屏蔽（系统消息）
     */
    SHIELDED_SENSITIVE,

    /**
     * 试题
     */
    TEST_QUESTIONS,

    /**
     * 试卷
     */
    TEST_PAGER,

    /**
     * 公司变更
     */
    CHANGE,

    /**
     * 非成员
     */
    NON_MEMBER,

    /**
     * 会议 + 老师
     */
    MEETING,

    /**
     * 未知类型，兼容意外情况
     */
    UNKNOWN;

    /**
     * An empty companion object lets extension functions be declared on ImElemType itself.
     */
    companion object
}
