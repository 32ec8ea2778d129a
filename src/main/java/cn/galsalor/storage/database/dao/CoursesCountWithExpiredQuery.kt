/*
 * Counts the course rows that match a fixed expiry filter without loading them. It is a stateless
 * singleton invoked with the course box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object CoursesCountWithExpiredQuery : Function1<Box<CourseEntity>, Long> {
    override fun invoke(anyBox: Box<CourseEntity>): Long {
        val query = anyBox.query {
            // Three conditions are joined in this order: type not 0b10, and() expired nonzero,
            // or() expiryTime nonzero. CoursesWithExpiredQuery uses the same chain, so the count
            // matches its pages only while both are edited together.
            notIn(CourseEntity_.type, intArrayOf(0b10))
            and()
            notEqual(CourseEntity_.expired, 0L)
            or()
            notEqual(CourseEntity_.expiryTime, 0L)
        }
        return query.count()
    }
}
