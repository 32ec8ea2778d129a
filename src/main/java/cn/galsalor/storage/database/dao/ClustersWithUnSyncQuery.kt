/*
 * Returns up to limit clusters whose syncMembers flag is true, starting from the first match, so
 * callers can take clusters needing member sync in batches.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 获取一批群成员未同步的群
 */
class ClustersWithUnSyncQuery(private val limit:Long) : (Box<ClusterEntity>) -> List<ClusterEntity> {
    override fun invoke(box: Box<ClusterEntity>): List<ClusterEntity> {
        return box.query {
            equal(ClusterEntity_.syncMembers,true)
        }.find(0,limit)
    }
}
