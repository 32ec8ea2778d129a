/*
 * Fetches the courses of one sid whose courseId is in a given array. The query is built from the
 * constructor values and every match is returned unordered.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CoursesBySidAndIdsQuery(private val sid: Long, private val courseIds: LongArray) : Function1<Box<CourseEntity>, List<CourseEntity>> {
    override fun invoke(anyBox: Box<CourseEntity>): List<CourseEntity> {
        val query = anyBox.query {
            equal(CourseEntity_.sid, sid)
            // and() makes both conditions required, so a course whose id is listed but whose sid
            // differs is left out.
            and()
            `in`(CourseEntity_.courseId, courseIds)
        }
        return query.find()
    }
}
