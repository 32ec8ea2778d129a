/*
 * Carries a batch of ClassVodEntity records as a SchoolEvent data value.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.school.ClassVodEntity

data class ClassVodMultiUpdateEvent(
    val vods: List<ClassVodEntity>
) : SchoolEvent()
