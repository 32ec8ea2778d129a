/*
 * Lists every membership a user has within one course, across all schools and classes and whatever
 * their released flag, since only courseId and memberUid are filtered.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * cid here is compared with the courseId property.
 */
internal class ClassMemberListByUidQuery(private val cid: Long, private val memberUid: Long) : Function1<Box<ClassMemberEntity>, List<ClassMemberEntity>> {
    override fun invoke(box: Box<ClassMemberEntity>): List<ClassMemberEntity> {
        return box.query {
            equal(ClassMemberEntity_.courseId, this@ClassMemberListByUidQuery.cid)
            and()
            equal(ClassMemberEntity_.memberUid, this@ClassMemberListByUidQuery.memberUid)
        }.find()
    }

}
