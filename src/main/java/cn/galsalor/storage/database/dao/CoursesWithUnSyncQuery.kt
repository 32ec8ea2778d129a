/*
 * Returns up to limit courses that either have timeTag zero or have sync set to true, starting at
 * offset 0.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CoursesWithUnSyncQuery : Function1<Box<CourseEntity>, List<CourseEntity>> {
    /**
     * Set by the caller before invoke. The instance keeps the value, so one object reused for
     * several reads keeps the last limit given.
     */
    var limit = 0L

    override fun invoke(anyBox: Box<CourseEntity>): List<CourseEntity> {
        val query = anyBox.query {
            equal(CourseEntity_.timeTag, 0L)
            or()
            equal(CourseEntity_.sync, true)
        }
        return query.find(0, limit)
    }
}
