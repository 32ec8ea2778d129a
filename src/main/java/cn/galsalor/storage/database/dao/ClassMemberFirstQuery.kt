/*
 * Finds one class member record by school, course, class and member uid, returning null when
 * absent. All four conditions must hold, so a match is a member within one specific class.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * All four constructor arguments are Longs, so swapping courseId and classId still compiles but
 * queries a different record.
 */
internal class ClassMemberFirstQuery(private val schoolId: Long, private val courseId: Long,
                                     private val classId: Long, private val memberUid: Long) : Function1<Box<ClassMemberEntity>, ClassMemberEntity?> {

    override fun invoke(box: Box<ClassMemberEntity>): ClassMemberEntity? {
        return box.query {
            equal(ClassMemberEntity_.schoolId, this@ClassMemberFirstQuery.schoolId)
            and()
            equal(ClassMemberEntity_.courseId, this@ClassMemberFirstQuery.courseId)
            and()
            equal(ClassMemberEntity_.classId, this@ClassMemberFirstQuery.classId)
            and()
            equal(ClassMemberEntity_.memberUid, this@ClassMemberFirstQuery.memberUid)
        }.findFirst()
    }

}
