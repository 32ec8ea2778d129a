/*
 * Returns every cluster whose timeTag or configTimeTag is 0, or whose sync or syncConfig flag is
 * true, as a stateless object that callers invoke with the cluster Box.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal object ClustersAndConfigUnSyncQuery : (Box<ClusterEntity>) -> List<ClusterEntity> {
    override fun invoke(box: Box<ClusterEntity>): List<ClusterEntity> {
        return box.query {
            equal(ClusterEntity_.timeTag, 0)
            // Each or() joins the conditions, so a row matching any single one is returned.
            or()
            equal(ClusterEntity_.sync, true)
            or()
            equal(ClusterEntity_.configTimeTag, 0)
            or()
            equal(ClusterEntity_.syncConfig, true)
        }.find()
    }
}
