/*
 * Fetches one ClassVodEntity for a school, course and class triple, or null when none exists.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassVodEntity
import cn.galsalor.storage.database.entity.school.ClassVodEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassVodFirstQuery(private val sid: Long, private val cid: Long, private val classId: Long) : Function1<Box<ClassVodEntity>, ClassVodEntity?> {
    override fun invoke(box: Box<ClassVodEntity>): ClassVodEntity? {
        return box.query {
            equal(ClassVodEntity_.sid, this@ClassVodFirstQuery.sid)
            and()
            equal(ClassVodEntity_.courseId, this@ClassVodFirstQuery.cid)
            and()
            // As in the ClassEntity lookup, cid is matched to courseId and classId to the entity's
            // cid property.
            equal(ClassVodEntity_.cid, this@ClassVodFirstQuery.classId)
        }.findFirst()
    }
}
