/*
 * Loads every class whose cid appears in the given id array, as a callable run against the class
 * box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class MeetingsQuery(private val ids: LongArray) : ((Box<ClassEntity>) -> List<ClassEntity>) {
    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> = buildQuery(box.query()).queryResult()

    private fun Query<ClassEntity>.queryResult(): List<ClassEntity> {
        return this.find()
    }

    /**
     * Ids with no stored class add nothing, so the returned list may be shorter than the array.
     */
    private fun buildQuery(qb: QueryBuilder<ClassEntity>): Query<ClassEntity> = qb
        .`in`(ClassEntity_.cid, ids).build()
}
