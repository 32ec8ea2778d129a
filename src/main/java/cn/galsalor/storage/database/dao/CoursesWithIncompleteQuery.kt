/*
 * Returns every course whose timeTag is zero, with no ordering or paging. It is a stateless
 * singleton invoked with the course box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object CoursesWithIncompleteQuery : Function1<Box<CourseEntity>, List<CourseEntity>> {
    override fun invoke(anyBox: Box<CourseEntity>): List<CourseEntity> {
        val query = anyBox.query {
            // The same timeTag test forms one branch of CoursesWithUnSyncQuery, which also picks
            // up rows flagged sync.
            equal(CourseEntity_.timeTag, 0L)
        }
        return query.find()
    }
}
