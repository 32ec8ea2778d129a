/*
 * Collects the courseId values of every course belonging to one school, returned as a LongArray.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CourseIdsQuery(private val schoolId: Long) : Function1<Box<CourseEntity>, LongArray> {
    override fun invoke(box: Box<CourseEntity>): LongArray {
        val query = box.query {
            equal(CourseEntity_.sid, schoolId)
        }
        // Reads only the courseId property instead of whole entities; duplicates are kept because
        // distinct() is not requested.
        return query.property(CourseEntity_.courseId).findLongs()
    }

}
