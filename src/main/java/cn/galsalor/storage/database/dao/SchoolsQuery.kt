/*
 * Fetches all schools whose sid is in the given array, run as a callable against the school box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class SchoolsQuery(private val ids: LongArray) : ((Box<SchoolEntity>) -> List<SchoolEntity>) {
    override fun invoke(box: Box<SchoolEntity>): List<SchoolEntity> = buildQuery(box.query()).queryResult()

    private fun Query<SchoolEntity>.queryResult(): List<SchoolEntity> = this.find()

    /**
     * Sids with no stored school contribute nothing, so the result can be shorter than ids.
     */
    private fun buildQuery(qb: QueryBuilder<SchoolEntity>): Query<SchoolEntity> = qb
        .`in`(SchoolEntity_.sid, ids)
        .build()
}
