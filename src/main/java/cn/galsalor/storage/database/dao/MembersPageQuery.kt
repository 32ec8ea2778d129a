/*
 * Returns the first page of a cluster's members with status 0, sorted by identity from highest to
 * lowest; the three fields are set before each invoke.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 分页查询服务号/群内的所有成员信息
 */
class MembersPageQuery : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    var clusterId: Long = 0L
    var clusterType: Short = 0
    /**
     * Offset is always 0, so limit sets the page size counted from the top of the identity
     * ordering.
     */
    var limit: Long = 0L


    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            and()
            equal(ClusterMemberEntity_.status,0)
            orderDesc(ClusterMemberEntity_.identity)
        }.find(0L,limit)
    }
}
