/*
 * Stores one class entity in its box as a callable block, holding the shared ObjectBox locker for
 * that box while the put runs.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.school.ClassEntity
import io.objectbox.Box

class InsertClassBlock(dao: SchoolDao, replace: Boolean, private val entity: ClassEntity) :
    ((Box<ClassEntity>) -> Unit) {
    override fun invoke(box: Box<ClassEntity>) {
        ObjectBox.locker.runLocked(box) {
            box.put(entity)
        }
    }
}
