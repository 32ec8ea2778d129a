/*
 * Counts classes of type 1, status 1 and released 0 with identity 1 to 4 and prelectResult 1 or 2.
 * The count can optionally be limited to one school and course.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class UnEndClassCountQuery(private val sid: Long, private val courseId: Long) : ((Box<ClassEntity>) -> Long) {
    override fun invoke(box: Box<ClassEntity>): Long = buildQuery(box.query()).queryResult()

    private fun Query<ClassEntity>.queryResult(): Long {
        return this.count()
    }

    private fun buildQuery(qb: QueryBuilder<ClassEntity>): Query<ClassEntity> {
        // The school and course filter applies only when both ids are positive; sid 5 with
        // courseId 0 counts across all schools and courses.
        if (sid > 0 && courseId > 0) qb.equal(ClassEntity_.sid, sid).and().equal(ClassEntity_.courseId, courseId).and()
        qb.equal(ClassEntity_.type, 1L)
            .and().equal(ClassEntity_.status, 1L)
            .and().equal(ClassEntity_.released, 0L)
            .`in`(
                ClassEntity_.identity,
                intArrayOf(1, 2, 3, 4)
            )
            .and()
            .`in`(
                ClassEntity_.prelectResult,
                intArrayOf(1, 2)
            )
        // The query is built from the same builder that both the optional and the fixed conditions
        // were added to.
        return qb.build()
    }
}
