/*
 * Finds the cluster members matching a search keyword, as a function object that a caller applies
 * to the member box. One query keeps members whose remark or pinyin contains the keyword, whose
 * clusterType is 1 and status is 0, and whose uid is not excludedUid. Each hit is then checked
 * against its cluster through clusterDao, and members of a cluster with attribute 1 are dropped.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box

internal class FriendMemberFilter(var clusterDao: ClusterDao, var excludedUid: Long, var keyword: String) : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        // find() runs the query at once and returns every match as a list.
        val memberQuery = box
            .query()
            // and()/or() combine left to right, so the remark-or-pinyin pair comes first.
            .contains(ClusterMemberEntity_.remark, keyword)
            .or()
            .contains(ClusterMemberEntity_.pinyin, keyword)
            .and()
            .equal(ClusterMemberEntity_.clusterType, 1L)
            .and()
            .notEqual(ClusterMemberEntity_.memberUid, excludedUid)
            .and()
            .equal(ClusterMemberEntity_.status, 0L)
            .build()
            .find()
        val members: MutableList<ClusterMemberEntity> = mutableListOf()
        // Each match costs one getCluster lookup, so a broad keyword means many lookups; no
        // matches or all filtered gives an empty list.
        memberQuery.forEach { member ->
            val cluster = clusterDao.getCluster(member.clusterId, member.clusterType)
            // keep members whose cluster is unknown or whose cluster attribute is not 1
            if (cluster == null || (cluster.attribute != 1L)) {
                members.add(member)
            }
        }
        return members
    }
}
