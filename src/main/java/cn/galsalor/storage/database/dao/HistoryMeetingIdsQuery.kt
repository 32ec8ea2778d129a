/*
 * Returns only the cid values of class rows with status 0b01, type 0b11, and prelectResult 0b11,
 * 0b100 or 0b101, without loading whole entities.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object HistoryMeetingIdsQuery : Function1<Box<ClassEntity>, LongArray> {
    override fun invoke(anyBox: Box<ClassEntity>): LongArray {
        val query = anyBox.query {
            equal(ClassEntity_.status, 0b01L)
            and()
            equal(ClassEntity_.type, 0b11L)
            and()
            `in`(ClassEntity_.prelectResult, intArrayOf(0b11, 0b100, 0b101))
        }
        // property().findLongs() reads only the cid column and sets no order. HistoryMeetingsQuery
        // applies the same filter when whole rows are needed.
        return query.property(ClassEntity_.cid).findLongs()
    }

}
