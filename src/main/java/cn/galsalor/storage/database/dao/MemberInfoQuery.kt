/*
 * Looks up a single member of one cluster by cluster id, cluster type and member uid, all three
 * ANDed, and returns the first match or null when none exists.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询成员信息
 */
class MemberInfoQuery(private val clusterId: Long, private val clusterType: Short, private val memberUid: Long) : (Box<ClusterMemberEntity>) -> ClusterMemberEntity? {
    override fun invoke(box: Box<ClusterMemberEntity>): ClusterMemberEntity? {
       return box.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            // clusterType is a Short, so it is widened with toLong for this equal condition.
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            and()
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.findFirst()
    }
}
