package app.classroom.ui.model

/**
 * 课堂上成员
 * onStage:true在台上，false在台下
 */
data class ClassRoomMemberInfo constructor(
    @JvmField val uid: Long,
    @JvmField val name: String?,
    @JvmField val onStage: Boolean
)
