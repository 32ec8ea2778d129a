/*
 * Lists the members of one cluster, matched by id and type, and when filterStatus is true keeps
 * only rows whose status is 0.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询服务号/群内的所有成员信息
 */
class MembersByClusterQuery(private val clusterId: Long, private val clusterType: Short,private val filterStatus:Boolean) : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            // and() sits inside the branch so it is only added together with the status condition
            // it joins.
            if(filterStatus) {
                and()
                equal(ClusterMemberEntity_.status,0)
            }
        }.find()
    }
}
