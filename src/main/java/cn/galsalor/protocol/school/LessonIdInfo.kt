/*
 * Pairs a course id with a list of lesson ids.
 */
package cn.galsalor.protocol.school

data class LessonIdInfo(val courseId: Long,
                        val lessonIds: List<Long>)
