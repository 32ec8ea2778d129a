/*
 * Carries a batch of ClassEntity records, held as lessons, as a SchoolEvent.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.school.ClassEntity

data class ClassMultiUpdateEvent(
    val lessons: List<ClassEntity>
) : SchoolEvent()
