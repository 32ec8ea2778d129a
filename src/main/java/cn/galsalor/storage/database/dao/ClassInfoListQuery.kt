/*
 * Returns every ClassEntity for one school and course, or an empty list when none match.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassInfoListQuery(private val sid: Long, private val cid: Long) : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> {
        return box.query {
            equal(ClassEntity_.sid, this@ClassInfoListQuery.sid)
            and()
            // Here cid holds a course id: it is compared with ClassEntity_.courseId, not with the
            // entity's own cid property.
            equal(ClassEntity_.courseId, this@ClassInfoListQuery.cid)
        }.find()
    }

}
