/*
 * Returns ClassEntity rows with timeTag 0 or sync true, latest start time first, capped at amount
 * results.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassesUnSyncQuery protected constructor() : Function1<Box<ClassEntity>, List<ClassEntity>> {
    /**
     * Mutable and read on each invoke, so amount must be set before calling; an instance used from
     * several places sees whatever value was set last.
     */
    var amount: Long = 0L
    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> {
        return box.query {
            equal(ClassEntity_.timeTag, 0L)
            or()
            equal(ClassEntity_.sync, true)
            orderDesc(ClassEntity_.startTime)
        }.find(0L, amount)
    }
}
