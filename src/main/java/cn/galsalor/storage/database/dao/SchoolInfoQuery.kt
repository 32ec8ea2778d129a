/*
 * Looks up one school by sid and returns the first match, or null when no school has that sid.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class SchoolInfoQuery(private val sid: Long) : ((Box<SchoolEntity>) -> SchoolEntity?) {
    override fun invoke(box: Box<SchoolEntity>): SchoolEntity? = buildQuery(box.query()).queryResult()

    /**
     * If several rows share the sid, only the first one found is returned.
     */
    private fun Query<SchoolEntity>.queryResult(): SchoolEntity? = this.findFirst()

    private fun buildQuery(qb: QueryBuilder<SchoolEntity>): Query<SchoolEntity> =
        qb.equal(SchoolEntity_.sid, sid).build()
}
