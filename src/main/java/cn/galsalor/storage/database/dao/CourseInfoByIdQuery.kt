/*
 * Looks up one course by its courseId. The instance holds the id and is invoked with a course box;
 * it returns the first match, or null when none exists.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CourseInfoByIdQuery(private val courseId: Long) : Function1<Box<CourseEntity>, CourseEntity?> {
    override fun invoke(anyBox: Box<CourseEntity>): CourseEntity? {
        val query = anyBox.query {
            equal(CourseEntity_.courseId, courseId)
        }
        // findFirst returns a single entity even if several rows share this courseId, and no
        // ordering is set to decide which one.
        return query.findFirst()
    }
}
