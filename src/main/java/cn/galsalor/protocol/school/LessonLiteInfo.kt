/*
 * Identifies a lesson by courseId together with cid.
 */
package cn.galsalor.protocol.school

data class LessonLiteInfo(
        val courseId: Long,
        val cid: Long
)
