package cn.galsalor.protocol.school

/**
 * 更新课程名称
 * */
data class CourseNameInfo(val courseId: Long, val timeTag: Long, val courseName: String)
