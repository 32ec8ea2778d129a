/*
 * Returns the smallest timeTag among the member rows of one cluster, matched by clusterId and
 * clusterType, or null when that cluster has no member rows.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.query

/**
 * 按timeTag升序排序后第一个成员的客户端时间戳
 * @param clusterId 班级id
 * @param clusterType 班级类型
 * @return 客户端时间戳的最小值
 */
internal class MemberClientTimeTagQuery(
    private val clusterId: Long,
    private val clusterType: Short
) : (Box<ClusterMemberEntity>) -> Long? {
    override fun invoke(box: Box<ClusterMemberEntity>): Long? {
        val maxData = box.query{
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            // clusterType is stored as a Short and is converted to Int for this equal overload.
            equal(ClusterMemberEntity_.clusterType, clusterType.toInt())
            // Ascending order puts the lowest timeTag first, so findFirst yields the minimum; for
            // example, tags 5, 2 and 9 give 2.
            order(ClusterMemberEntity_.timeTag)
        }.findFirst()
        return maxData?.timeTag
    }
}
