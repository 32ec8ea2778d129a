/*
 * Lists the class rows of one sid and courseId that have status 0b01. The includeReleased flag
 * decides whether two more filters are added before the query runs.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class EffectiveClassInfoBySidQuery(private val sid: Long, private val courseId: Long, private val includeReleased: Boolean) : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(anyBox: Box<ClassEntity>): List<ClassEntity> {
        val query = anyBox.query {
            equal(ClassEntity_.sid, sid)
            and()
            equal(ClassEntity_.courseId, courseId)
            and()
            equal(ClassEntity_.status, 0b01L)
            // With includeReleased false, rows must also have released equal to 0 and an identity
            // of 0b01, 0b10, 0b11 or 0b100. With true, neither released nor identity is checked.
            if (!includeReleased) {
                and()
                equal(ClassEntity_.released, 0L)
                and()
                `in`(ClassEntity_.identity, intArrayOf(0b01, 0b10, 0b11, 0b100))
            }
        }
        return query.find()
    }
}
