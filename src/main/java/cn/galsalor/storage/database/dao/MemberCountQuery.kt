/*
 * Counts the status-0 members of the cluster identified by clusterId and clusterType. Both fields
 * are set on the instance before invoking, and count returns 0 when nothing matches.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.query

/**
 * 成员数量
 */
internal class MemberCountQuery : (Box<ClusterMemberEntity>) -> Long {
    var clusterId: Long = 0
    var clusterType: Short = 0
    override fun invoke(box: Box<ClusterMemberEntity>): Long {
        return box.query{
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toInt())
            and()
            // Rows with any other status value are left out of the count.
            equal(ClusterMemberEntity_.status, 0)
        }.count()
    }
}
