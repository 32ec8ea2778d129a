/*
 * Lists courses with status 1 or 2, type 3, 4 or 6 and released 0, highest courseId first. It can
 * optionally be narrowed to courses whose expired and expiryTime are both 0.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class PublicCoursesQuery(private val includeExpired: Boolean) :
    ((Box<CourseEntity>) -> List<CourseEntity>) {
    override fun invoke(box: Box<CourseEntity>): List<CourseEntity> = buildQuery(box.query()).queryResult()

    private fun Query<CourseEntity>.queryResult(): List<CourseEntity> {
        return this.find()
    }

    private fun buildQuery(qb: QueryBuilder<CourseEntity>): Query<CourseEntity> {
        val result = qb
            .`in`(
                CourseEntity_.status,
                intArrayOf(1, 2)
            )
            .and()
            .`in`(
                CourseEntity_.type,
                intArrayOf(3, 4, 6)
            )
            .and()
            .equal(CourseEntity_.released, 0L)
        // The extra conditions go onto qb, the same builder that result refers to, so they still
        // land in the built query.
        if (!includeExpired) {
            qb.and().equal(CourseEntity_.expired, 0L)
                .and().equal(CourseEntity_.expiryTime, 0L)
        }
        // Ordering is added after the optional filters; the builder it returns is not stored
        // because it is the same object as result.
        result.orderDesc(CourseEntity_.courseId)
        return result.build()
    }
}
