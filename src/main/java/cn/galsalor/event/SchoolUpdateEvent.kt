package cn.galsalor.event

import cn.galsalor.storage.database.entity.school.SchoolEntity

/**
 * Single-entity form of SchoolMultiUpdateEvent, also a SchoolEvent subtype.
 */
data class SchoolUpdateEvent(
    val school: SchoolEntity
) : SchoolEvent()
