/*
 * Pages through class rows with the same filter as HistoryMeetingIdsQuery, largest cid first.
 * Instead of an offset, it uses the last cid seen as a cursor.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class HistoryMeetingsQuery(private val cursor: Long, private val limit: Long) : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(anyBox: Box<ClassEntity>): List<ClassEntity> {
        val query = anyBox.query {
            equal(ClassEntity_.status, 0b01L)
            and()
            equal(ClassEntity_.type, 0b11L)
            and()
            `in`(ClassEntity_.prelectResult, intArrayOf(0b11, 0b100, 0b101))
            // A cursor of zero or less loads the first page; otherwise only cids below the cursor
            // count. For example, cids 9, 7, 5 and 3 with limit 2 give 9 and 7, and cursor 7 then
            // gives 5 and 3.
            if (cursor > 0) {
                and()
                less(ClassEntity_.cid, cursor)
            }
            orderDesc(ClassEntity_.cid)
        }
        // The offset stays 0 because the cursor already skips the earlier pages.
        return query.find(0, limit)
    }
}
