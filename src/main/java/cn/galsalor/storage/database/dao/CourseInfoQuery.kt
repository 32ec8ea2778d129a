/*
 * Looks up the course with a given school id and course id, returning null when it does not exist.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CourseInfoQuery(private val schoolId: Long, private val courseId: Long) : Function1<Box<CourseEntity>, CourseEntity?> {
    override fun invoke(box: Box<CourseEntity>): CourseEntity? {
        return box.query {
            equal(CourseEntity_.sid, schoolId)
            and()
            // If several rows share this pair, findFirst returns only one of them.
            equal(CourseEntity_.courseId, courseId)
        }.findFirst()
    }

}
