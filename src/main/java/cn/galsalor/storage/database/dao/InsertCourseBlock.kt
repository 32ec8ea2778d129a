/*
 * Callable that puts the entity carried by an InsertCourseBlock into the course box it was built
 * with.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.CourseEntity
import io.objectbox.Box

class InsertCourseBlockAction(private val outer: InsertCourseBlock, private val box: Box<CourseEntity>) :
    (() -> Unit) {
    override fun invoke() {
        box.put(outer.entity)
    }

}
