/*
 * Lists the unreleased members of one class in one course and school that also hold a given
 * identity value.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassMembersQuery(private val schoolId: Long,
                                 private val courseId: Long,
                                 private val classId: Long,
                                 private val identity: Byte) : Function1<Box<ClassMemberEntity>, List<ClassMemberEntity>> {
    override fun invoke(box: Box<ClassMemberEntity>): List<ClassMemberEntity> {
        return box.query {
            equal(ClassMemberEntity_.schoolId, this@ClassMembersQuery.schoolId)
            and()
            equal(ClassMemberEntity_.courseId, this@ClassMembersQuery.courseId)
            and()
            equal(ClassMemberEntity_.classId, this@ClassMembersQuery.classId)
            and()
            // The Byte is widened with toLong() because the condition compares Long values;
            // widening keeps the sign, so a Byte of -1 compares as -1L.
            equal(ClassMemberEntity_.identity, this@ClassMembersQuery.identity.toLong())
            and()
            // As in the plain member list, rows with a nonzero released flag are left out.
            equal(ClassMemberEntity_.released, 0L)
        }.find()
    }
}
