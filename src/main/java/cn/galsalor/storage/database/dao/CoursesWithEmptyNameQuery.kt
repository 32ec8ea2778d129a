/*
 * Returns up to limit courses whose courseName is empty, reading from offset 0, with no ordering.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CoursesWithEmptyNameQuery : Function1<Box<CourseEntity>, List<CourseEntity>> {
    /**
     * This is mutable, so the caller sets it before invoke. The value goes straight to find as the
     * limit, and the instance keeps it between calls.
     */
    var limit = 0L

    override fun invoke(anyBox: Box<CourseEntity>): List<CourseEntity> {
        val query = anyBox.query {
            equal(CourseEntity_.courseName, "")
        }
        return query.find(0, limit)
    }
}
