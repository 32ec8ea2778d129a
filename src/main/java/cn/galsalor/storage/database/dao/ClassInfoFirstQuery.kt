/*
 * Looks up a single ClassEntity by school, course and class identifiers, returning null when
 * nothing matches; an instance is a function of a ClassEntity box, so it runs when invoked with
 * that box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassInfoFirstQuery(private val sid: Long, private val cid: Long, private val classId: Long) : Function1<Box<ClassEntity>, ClassEntity?> {
    override fun invoke(box: Box<ClassEntity>): ClassEntity? {
        return box.query {
            equal(ClassEntity_.sid, this@ClassInfoFirstQuery.sid)
            and()
            // The constructor's cid is matched against courseId, and its classId against the
            // entity's cid property, so argument order matters.
            equal(ClassEntity_.courseId, this@ClassInfoFirstQuery.cid)
            and()
            equal(ClassEntity_.cid, this@ClassInfoFirstQuery.classId)
        }.findFirst()
    }

}
