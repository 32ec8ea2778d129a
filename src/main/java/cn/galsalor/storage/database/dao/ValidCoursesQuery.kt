/*
 * Lists courses with status 0b01 whose type is neither 0b10 nor 0b110, newest createTime first. It
 * can also drop rows with a nonzero expiryTime, then filters out released rows in memory.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ValidCoursesQuery(private val includeExpired: Boolean) : Function1<Box<CourseEntity>, List<CourseEntity>> {
    override fun invoke(anyBox: Box<CourseEntity>): List<CourseEntity> {
        val query = anyBox.query {
            equal(CourseEntity_.status, 0b01L)
            and()
            notIn(CourseEntity_.type, intArrayOf(0b10, 0b110))
            // When includeExpired is true the expiryTime test is left out, so rows with any
            // expiryTime pass.
            if (!includeExpired) {
                and()
                equal(CourseEntity_.expiryTime, 0L)
            }
            // The released check runs after find, so every matching row is loaded first. The
            // filter keeps this createTime order.
            orderDesc(CourseEntity_.createTime)
        }

        // Keep only courses that have not been released.
        return query.find().filter { it.released == 0 }
    }
}
