/*
 * Carries a batch of CourseEntity records as a SchoolEvent data value.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.school.CourseEntity

data class CourseMultiUpdateEvent(
    val courses: List<CourseEntity>
) : SchoolEvent()
