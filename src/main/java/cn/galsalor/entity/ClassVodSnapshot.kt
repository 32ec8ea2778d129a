package cn.galsalor.entity

/**
 * 回看快照数据类
 */
data class ClassVodSnapshot(
    val sid: Long,
    val courseId: Long,//课程id
    val cid: Long,//班级id
    val timeTag: Long, //时间戳
){

}
