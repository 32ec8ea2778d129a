package cn.galsalor.protocol.school

/**
 * 课的关系
 * */
data class ClassRelationExt(
    val sid: Long,
    val courseId: Long, // 直播间ID
    val cid: Long, // 当前课ID
    val uid: Long,
    val relation: ClassUserRelation
)
