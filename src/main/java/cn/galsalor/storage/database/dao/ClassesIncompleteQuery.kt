/*
 * A stateless singleton query returning every ClassEntity whose timeTag is 0; being an object, it
 * takes no parameters and one instance serves all callers.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object ClassesIncompleteQuery : Function1<Box<ClassEntity>, List<ClassEntity>> {
    override fun invoke(box: Box<ClassEntity>): List<ClassEntity> {
        return box.query {
            equal(ClassEntity_.timeTag, 0L)
        }.find()
    }

}
