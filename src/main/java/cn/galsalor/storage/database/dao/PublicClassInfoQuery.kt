/*
 * Singleton query that returns all classes with status 1, type 3 and prelectResult 1 or 2; it
 * holds no state, so one shared instance serves every caller.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

object PublicClassInfoQuery : ((Box<ClassEntity>) -> List<ClassEntity>) {
    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> = buildQuery(box.query()).queryResult()

    private fun Query<ClassEntity>.queryResult(): List<ClassEntity> {
        return this.find()
    }

    /**
     * All three conditions are joined with and, so a class must meet each; for example, status 1,
     * type 3 and prelectResult 3 is left out.
     */
    private fun buildQuery(qb: QueryBuilder<ClassEntity>): Query<ClassEntity> = qb
        .equal(ClassEntity_.status, 1L)
        .and()
        .equal(ClassEntity_.type, 3L)
        .and()
        .`in`(ClassEntity_.prelectResult, intArrayOf(1, 2))
        .build()
}
