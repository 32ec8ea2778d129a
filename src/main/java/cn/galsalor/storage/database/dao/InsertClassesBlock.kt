/*
 * Puts a whole list of class entities into their box at once, guarded by the shared ObjectBox
 * locker keyed on that box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.school.ClassEntity
import io.objectbox.Box

class InsertClassesBlock(dao: SchoolDao, replace: Boolean, private val entities: List<ClassEntity>) :
    ((Box<ClassEntity>) -> Unit) {
    override fun invoke(box: Box<ClassEntity>) {
        ObjectBox.locker.runLocked(box) {
            box.put(entities)
        }
    }
}
