/*
 * Returns the members of one class in one course and school, keeping only rows whose released flag
 * is 0.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassMemberListQuery(private val schoolId: Long, private val courseId: Long, private val classId: Long) : Function1<Box<ClassMemberEntity>, List<ClassMemberEntity>> {
    override fun invoke(box: Box<ClassMemberEntity>): List<ClassMemberEntity> {
        return box.query {
            equal(ClassMemberEntity_.schoolId, this@ClassMemberListQuery.schoolId)
            and()
            equal(ClassMemberEntity_.courseId, this@ClassMemberListQuery.courseId)
            and()
            equal(ClassMemberEntity_.classId, this@ClassMemberListQuery.classId)
            and()
            // Rows with any nonzero released value are excluded, so a class whose members are all
            // released yields an empty list.
            equal(ClassMemberEntity_.released, 0L)
        }.find()
    }

}
