/*
 * Fetches the members of one cluster, identified by id and type, whose uid appears in the given
 * memberUids array, with all three conditions ANDed.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 根据成员uid列表获取服务号/群成员信息
 */
class MembersByClusterAndUidsQuery(private val clusterId: Long,
                                   private val clusterType: Short,
                                   private val memberUids: LongArray) : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query {
            equal(ClusterMemberEntity_.clusterId,clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType,clusterType.toLong())
            and()
            // Backticks are needed because in is a Kotlin keyword; uids with no row in this
            // cluster are simply absent, so the result can be shorter than memberUids.
            `in`(ClusterMemberEntity_.memberUid,memberUids)
        }.find()
    }
}
