/*
 * Reusable ObjectBox query that returns clusters whose configTimeTag is 0 or whose syncConfig is
 * true, read from offset 0 and capped by the mutable limit.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_

import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClusterConfigsWithUnSyncQuery : (Box<ClusterEntity>)->List<ClusterEntity> {
    var limit = 0L
    override fun invoke(clusterBox: Box<ClusterEntity>): List<ClusterEntity> = clusterBox.query {
        equal(ClusterEntity_.configTimeTag, 0L)
        or()
        equal(ClusterEntity_.syncConfig, true)
    }.find(0L, limit)
}
