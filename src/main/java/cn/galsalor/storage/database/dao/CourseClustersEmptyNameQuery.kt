/*
 * Finds clusters with an empty name and clusterType 0, at most limit rows from offset 0; the
 * mutable limit is read again on each invoke.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class CourseClustersEmptyNameQuery : (Box<ClusterEntity>) -> List<ClusterEntity> {
    /**
     * Left at 0, the find call applies no row cap.
     */
    var limit: Long = 0
    override fun invoke(box: Box<ClusterEntity>): List<ClusterEntity> {
        return box.query {
            equal(ClusterEntity_.name, "")
            and()
            equal(ClusterEntity_.clusterType, 0)
        }.find(0, limit)
    }
}
