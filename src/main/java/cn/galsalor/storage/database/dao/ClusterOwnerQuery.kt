/*
 * Finds the first member of the cluster named by clusterId and clusterType whose status is 0 and
 * identity is -1, or null when none matches. Both fields default to 0 and are read on each invoke,
 * so they must be set before the call.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_

import io.objectbox.Box
import io.objectbox.kotlin.query

internal class ClusterOwnerQuery:(Box<ClusterMemberEntity>)->ClusterMemberEntity? {
    var clusterId = 0L
    var clusterType = 0.toShort()

    override fun invoke(clusterMemberBox: Box<ClusterMemberEntity>) = clusterMemberBox.query {
        equal(ClusterMemberEntity_.clusterId, clusterId)
        and()
        equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
        and()
        equal(ClusterMemberEntity_.status, 0L)
        and()
        equal(ClusterMemberEntity_.identity, -1L)
    }.findFirst()
}
