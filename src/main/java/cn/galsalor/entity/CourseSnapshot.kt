/*
 * Immutable value pairing an sid and course id with a time tag.
 */
package cn.galsalor.entity

data class CourseSnapshot(val sid: Long, val courseId: Long, val timeTag: Long)
