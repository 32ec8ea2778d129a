/*
 * Lists classes with status 1, released 0 and identity 1 to 4, optionally narrowed by
 * prelectResult and type values, ordered by ascending start time.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * Despite their names, statuses filters the prelectResult property and courseId filters the type
 * property.
 */
internal class ClassInfoWithStatusQuery(private val statuses: IntArray, private val courseId: IntArray) : Function1<Box<ClassEntity>, List<ClassEntity>> {

    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> {
        val query = box.query {
            equal(ClassEntity_.status, 1L)
            and()
            equal(ClassEntity_.released, 0L)
            `in`(ClassEntity_.identity, intArrayOf(1, 2, 3, 4))
            // An empty array means no filter on that property
            if (statuses.isNotEmpty()) {
                and()
                `in`(ClassEntity_.prelectResult, statuses)
            }
            if (courseId.isNotEmpty()) {
                and()
                `in`(ClassEntity_.type, courseId)
            }
            // For example, statuses [2] with an empty courseId array keeps classes whose
            // prelectResult is 2, of any type.
            order(ClassEntity_.startTime)
        }
        return query.find()
    }

}
