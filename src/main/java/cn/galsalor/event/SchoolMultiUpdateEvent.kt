package cn.galsalor.event

import cn.galsalor.storage.database.entity.school.SchoolEntity

/**
 * Batch form: school holds a list; SchoolUpdateEvent carries a single SchoolEntity.
 */
data class SchoolMultiUpdateEvent(
    val school: List<SchoolEntity>
) : SchoolEvent()
