/*
 * Saves a list of class video entities into their box with a single put, wrapped in the shared
 * locker for that box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.school.ClassVodEntity
import io.objectbox.Box

class InsertClassVodsBlock(
    dao: SchoolDao,
    replace: Boolean,
    private val vods: List<ClassVodEntity>
) : ((Box<ClassVodEntity>) -> Unit) {
    override fun invoke(box: Box<ClassVodEntity>) {
        ObjectBox.locker.runLocked(box) {
            box.put(vods)
        }
    }
}
