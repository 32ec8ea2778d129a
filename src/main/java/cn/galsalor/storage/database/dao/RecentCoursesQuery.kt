/*
 * Pages through courses with status 1 and a type other than 2 or 6, ordered by expiryTime in
 * descending order, using the offset and limit set on the instance.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class RecentCoursesQuery internal constructor() : ((Box<CourseEntity>) -> List<CourseEntity>) {
    // Paging window, assigned by the caller before the query runs
    internal var offset: Long = 0
    internal var limit: Long = 0

    override fun invoke(box: Box<CourseEntity>): List<CourseEntity> = buildQuery(box.query()).queryResult()

    private fun Query<CourseEntity>.queryResult(): List<CourseEntity> {
        // The window is read at call time, so both fields must be set first; offset 20 with limit
        // 10 returns the 21st to 30th matches.
        return this.find(offset, limit)
    }

    private fun buildQuery(qb: QueryBuilder<CourseEntity>): Query<CourseEntity> = qb
        .equal(CourseEntity_.status, 1L)
        .and()
        .notIn(
            CourseEntity_.type,
            intArrayOf(2, 6)
        )
        .orderDesc(CourseEntity_.expiryTime)
        .build()

}
