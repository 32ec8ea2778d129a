/*
 * Looks up another member of one friend cluster: it matches rows with the given clusterId and
 * clusterType 1, skips the row of excludeMemberUid, and returns the first hit or null.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 获取朋友的信息(假设自己id是A, 朋友id是B, 则自己的信息从memberUid==A的这条数据中获取, 朋友的信息从memberUid==B的这条数据中获取)
 */
internal class FriendMemberInfoQuery(
    private val clusterId: Long,
    private val excludeMemberUid: Long
) : (Box<ClusterMemberEntity>) -> ClusterMemberEntity? {

    override fun invoke(box: Box<ClusterMemberEntity>): ClusterMemberEntity? {
        return box.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            // 好友类型
            equal(ClusterMemberEntity_.clusterType, 1)
            and()
            // If the cluster holds only the excluded uid's row, the result is null.
            notEqual(ClusterMemberEntity_.memberUid, excludeMemberUid)
        }.findFirst()
    }
}
