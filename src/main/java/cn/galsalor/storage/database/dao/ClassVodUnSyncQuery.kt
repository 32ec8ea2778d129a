/*
 * Returns up to limit ClassVodEntity rows that either have timeTag 0 or are flagged sync, with no
 * sort order applied.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassVodEntity
import cn.galsalor.storage.database.entity.school.ClassVodEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassVodUnSyncQuery(private val limit: Long) : Function1<Box<ClassVodEntity>, List<ClassVodEntity>> {
    override fun invoke(box: Box<ClassVodEntity>): List<ClassVodEntity> {
        return box.query {
            equal(ClassVodEntity_.timeTag, 0L)
            // or() makes either condition enough, so a row with a nonzero timeTag but sync true
            // still appears.
            or()
            equal(ClassVodEntity_.sync, true)
        }.find(0L, limit)
    }
}
