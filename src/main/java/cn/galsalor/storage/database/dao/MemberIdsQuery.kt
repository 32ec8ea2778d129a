/*
 * Returns the memberUid values of the status-0 members of the cluster chosen by clusterId and
 * clusterType, reading just that property into a LongArray instead of loading whole entities.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.query

/**
 * 获取成员id集合
 */
internal class MemberIdsQuery : (Box<ClusterMemberEntity>) -> LongArray {
    var clusterId: Long = 0
    var clusterType: Short = 0
    override fun invoke(box: Box<ClusterMemberEntity>): LongArray {
        return box.query{
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toInt())
            and()
            // The filter is the same as in MemberCountQuery, so with equal field values and
            // unchanged data the array length equals that count.
            equal(ClusterMemberEntity_.status, 0)
        }.property(ClusterMemberEntity_.memberUid).findLongs()
    }
}
