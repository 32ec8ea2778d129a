/*
 * Lists courses with status 1, type 1 and released 0, and adds expired and expiryTime equal to 0
 * unless includeExpired is set; no explicit ordering is applied.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class StandardCoursesQuery(private val includeExpired: Boolean) :
    ((Box<CourseEntity>) -> List<CourseEntity>) {
    override fun invoke(box: Box<CourseEntity>): List<CourseEntity> = buildQuery(box.query()).queryResult()

    private fun Query<CourseEntity>.queryResult(): List<CourseEntity> {
        return this.find()
    }

    private fun buildQuery(qb: QueryBuilder<CourseEntity>): Query<CourseEntity> {
        qb.equal(CourseEntity_.status, 1L)
            .and().equal(CourseEntity_.type, 1L)
            .and().equal(CourseEntity_.released, 0L)
        // Conditions are appended to the same builder, so with includeExpired false a course must
        // pass all five equality checks to match.
        if (!includeExpired) {
            qb.and().equal(CourseEntity_.expired, 0L)
                .and().equal(CourseEntity_.expiryTime, 0L)
        }
        return qb.build()
    }
}
