/*
 * Pages through classes with status 1 and identity 1 to 4 whose start time lies in a window,
 * sorted by ascending start time.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * The constructor takes startTimeEnd before startTimeStart, so positional arguments must follow
 * that order.
 */
internal class ClassInfoWithDateQuery(private val startTimeEnd: Long, private val startTimeStart: Long, private val offset: Long, private val limit: Long) : Function1<Box<ClassEntity>, List<ClassEntity>> {

    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> {
        val query = box.query {
            equal(ClassEntity_.status, 1L)
            and()
            `in`(ClassEntity_.identity, intArrayOf(1, 2, 3, 4))
            and()
            // between keeps start times equal to either bound as well as those inside the window.
            between(ClassEntity_.startTime, startTimeStart, startTimeEnd)
            order(ClassEntity_.startTime)
        }
        // offset skips matches and limit caps the page; for example, offset 20 with limit 10
        // returns the 21st to 30th classes by start time.
        return query.find(offset, limit)
    }

}
