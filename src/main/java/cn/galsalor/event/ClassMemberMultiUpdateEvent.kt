/*
 * Carries a batch of ClassMemberEntity records as a SchoolEvent; equality compares the list.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.school.ClassMemberEntity

data class ClassMemberMultiUpdateEvent(
    val members: List<ClassMemberEntity>
) : SchoolEvent()
