/*
 * Stores one cluster member entity through ObjectBox.runInTx; put inserts a new row or overwrites
 * the row with the same id.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import io.objectbox.Box

class InsertMemberAction(private val entity: ClusterMemberEntity) : (Box<ClusterMemberEntity>) -> Unit {

    override fun invoke(box: Box<ClusterMemberEntity>) {
        ObjectBox.runInTx(box, {
            box.put(entity)
        })

    }
}
