/*
 * Pages through the courses that match the same expiry filter as CoursesWithExpiredQuery's count.
 * Results come highest courseId first, so that count can size the pages walked here with offset
 * and limit.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CoursesWithExpiredQuery(private val offset: Long, private val limit: Long) : Function1<Box<CourseEntity>, List<CourseEntity>> {
    override fun invoke(anyBox: Box<CourseEntity>): List<CourseEntity> {
        val query = anyBox.query {
            notIn(CourseEntity_.type, intArrayOf(0b10))
            and()
            notEqual(CourseEntity_.expired, 0L)
            or()
            notEqual(CourseEntity_.expiryTime, 0L)
            // Descending courseId gives a fixed order, so successive offsets do not overlap while
            // the rows stay unchanged. For example, offset 20 with limit 10 returns the 21st to
            // 30th rows.
            orderDesc(CourseEntity_.courseId)
        }
        return query.find(offset, limit)
    }
}
