/*
 * Immutable value tying an sid and course id to a time tag and three Byte fields.
 */
package cn.galsalor.entity

data class CourseRelationSnapshot(
    val sid: Long, val courseId: Long, val timeTag: Long,
    val autoPayIdentity: Byte, val released: Byte, val master: Byte
)
