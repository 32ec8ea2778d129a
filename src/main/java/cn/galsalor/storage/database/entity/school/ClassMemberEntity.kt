package cn.galsalor.storage.database.entity.school

/**
 * 班级成员
 */
data class ClassMemberEntity(
        var id: Long = 0L,
        /** 学校id */
        var schoolId: Long = 0L,
        /** 课程id */
        var courseId: Long = 0L,
        /** 课节id */
        var classId: Long = 0L,
        /** 成员uid */
        var memberUid: Long = 0L,
        /** 上次更新时间标记 */
        var timeTag: Long = 0L,
        /** 成员身份 */
        var identity: Byte = 0,
        /** 是否已退出(0 否) */
        var released: Byte = 0,
        var name: String = "",
        var nickName: String = "",
        var avatar: String = ""
)
