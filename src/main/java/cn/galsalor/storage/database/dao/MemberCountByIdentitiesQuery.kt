/*
 * Counts members of one cluster, matched by clusterId and clusterType, that have status 0 and a
 * classIdentity found in classIdentities. All three fields persist between calls, so set them
 * before each invoke.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.query

internal class MemberCountByIdentitiesQuery : (Box<ClusterMemberEntity>) -> Long {
    var clusterId: Long = 0
    var clusterType: Short = 0
    /**
     * For example, identities [1, 2] count the status-0 rows whose classIdentity is 1 or 2.
     */
    var classIdentities: LongArray = LongArray(0)
    override fun invoke(box: Box<ClusterMemberEntity>): Long {
        return box.query{
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toInt())
            and()
            equal(ClusterMemberEntity_.status, 0)
            and()
            `in`(ClusterMemberEntity_.classIdentity, classIdentities)
        }.count()
    }
}
