/*
 * Returns clusters with timeTag 0 or sync set to true, at most limit rows starting at offset 0;
 * the instance keeps limit between calls, so set it before invoking.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClustersUnSyncQuery : (Box<ClusterEntity>) -> List<ClusterEntity> {
    /**
     * ObjectBox treats a limit of 0 as unlimited, so this default returns all matches.
     */
    var limit: Long = 0
    override fun invoke(box: Box<ClusterEntity>): List<ClusterEntity> {
        return box.query {
            equal(ClusterEntity_.timeTag, 0)
            or()
            equal(ClusterEntity_.sync, true)
        }.find(0, limit)
    }
}
