/*
 * Lists class rows that pass three required tests: status 0b01, type 0b100, and prelectResult of
 * 0b01 or 0b10. They are built as one and() chain and returned unordered.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object DoubleClassInfoQuery : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(anyBox: Box<ClassEntity>): List<ClassEntity> {
        val query = anyBox.query {
            equal(ClassEntity_.status, 0b01L)
            and()
            equal(ClassEntity_.type, 0b100L)
            and()
            // This prelectResult set is the same as in EffectiveClassInfoQuery, which has no type
            // test.
            `in`(ClassEntity_.prelectResult, intArrayOf(0b01, 0b10))
        }
        return query.find()
    }
}
