/*
 * Returns every class row with status 0b01 and prelectResult 0b01 or 0b10, unordered, from a
 * stateless singleton. EffectiveMeetingsQuery and EffectiveClassInfoByStartQuery repeat this pair
 * of tests and add more.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 生效的直播间信息
 */
internal object EffectiveClassInfoQuery : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(anyBox: Box<ClassEntity>): List<ClassEntity> {
        val query = anyBox.query {
            equal(ClassEntity_.status, 0b01L)
            and()
            `in`(ClassEntity_.prelectResult, intArrayOf(0b01, 0b10))
        }
        return query.find()
    }
}
