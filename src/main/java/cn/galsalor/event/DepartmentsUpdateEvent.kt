/*
 * Carries a list of DepartmentEntity records as a ContactsEvent data value.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.contacts.DepartmentEntity

data class DepartmentsUpdateEvent(
    val departments: List<DepartmentEntity>
) : ContactsEvent()
