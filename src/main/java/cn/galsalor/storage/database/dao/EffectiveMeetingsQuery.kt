/*
 * Lists class rows with status 0b01, type 0b11, and prelectResult 0b01 or 0b10, sorted by
 * ascending startTime.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object EffectiveMeetingsQuery : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(anyBox: Box<ClassEntity>): List<ClassEntity> {
        val query = anyBox.query {
            equal(ClassEntity_.status, 0b01L)
            and()
            equal(ClassEntity_.type, 0b11L)
            and()
            `in`(ClassEntity_.prelectResult, intArrayOf(0b01, 0b10))
            // order() only sorts and adds no condition, so the row with the earliest startTime
            // comes first.
            order(ClassEntity_.startTime)
        }
        return query.find()
    }
}
