/*
 * Groups a course id with a ClassInfo as one lesson record.
 */
package cn.galsalor.protocol.school

data class LessonInfo(val courseId: Long,
                      val classInfo: ClassInfo)
