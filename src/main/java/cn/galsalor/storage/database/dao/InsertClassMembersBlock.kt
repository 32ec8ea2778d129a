/*
 * Writes a list of class member entities to their box in one put call, run while the shared
 * ObjectBox locker holds that box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import io.objectbox.Box

class InsertClassMembersBlock(
    dao: SchoolDao,
    replace: Boolean,
    private val members: List<ClassMemberEntity>
) : ((Box<ClassMemberEntity>) -> Unit) {
    override fun invoke(box: Box<ClassMemberEntity>) {
        ObjectBox.locker.runLocked(box) {
            box.put(members)
        }
    }
}
