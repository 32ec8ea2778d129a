package cn.galsalor.protocol.cluster

/**
 * 群消息类型(按名称存储)
 */
enum class MsgType {
    UNKNOWN,
    /** 文字 */
    TEXT,
    /** 图片 */
    IMAGE,
    /** 表情 */
    EMOTION,
    /** 临时教室 */
    TEMP_ROOM,
    /** 名片 */
    CARD,
    /** 语音 */
    VOICE,
    /** 视频 */
    VIDEO,
    /** 文件 */
    FILE,
    /** 群事件 */
    EVENT,
    /** 作业 */
    TASK,
    /** 试题 */
    TEST_QUESTIONS,
    /** 试卷 */
    TEST_PAGER,
    /** 免费会议 */
    FREE_MEETING,
    /** 禁言 */
    BANNED,
    /** 撤回 */
    REVOKE,
    /** 已撤回 */
    REVOKED,
    /** 消息附件更新 */
    CHANGE,
    /** 屏蔽 */
    SHIELD,
    /** 已屏蔽 */
    SHIELDED,
    /** 敏感词屏蔽 */
    SHIELD_SENSITIVE,
    /** 已被敏感词屏蔽 */
    SHIELDED_SENSITIVE,
    /** 会议 */
    MEETING,
    /** 课程卡片 */
    CLASS_CARD
}
