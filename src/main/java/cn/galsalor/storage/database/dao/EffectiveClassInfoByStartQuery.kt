/*
 * Lists class rows with status 0b01, prelectResult 0b01 or 0b10, and released 0. They can also be
 * limited to rows whose startTime falls before a bound built from ControlFactory's network time
 * plus a window.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.control.ControlFactory
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class EffectiveClassInfoByStartQuery(private val windowMillis: Long) : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(anyBox: Box<ClassEntity>): List<ClassEntity> {
        val query = anyBox.query {
            equal(ClassEntity_.status, 0b01L)
            and()
            `in`(ClassEntity_.prelectResult, intArrayOf(0b01, 0b10))
            and()
            equal(ClassEntity_.released, 0L)
            // A windowMillis of zero or less skips the time bound. Otherwise, network time plus
            // the window is divided by 1000 to compare with startTime. For example, 5000 plus 3000
            // gives 8, which keeps rows with startTime below 8.
            if (windowMillis > 0L) {
                and()
                less(ClassEntity_.startTime, (ControlFactory.mBasicController.currentNetworkTime + windowMillis) / 1000L)
            }
        }
        return query.find()
    }
}
