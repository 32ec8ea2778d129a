/*
 * Lists every class membership of a single user across all schools, courses and classes, including
 * released rows, since memberUid is the only condition.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClassMembersByUidQuery(
    private val uid: Long
) : Function1<Box<ClassMemberEntity>, List<ClassMemberEntity>> {

    override fun invoke(box: Box<ClassMemberEntity>): List<ClassMemberEntity> {
        return box.query {
            equal(ClassMemberEntity_.memberUid, uid)
        }.find()
    }
}
