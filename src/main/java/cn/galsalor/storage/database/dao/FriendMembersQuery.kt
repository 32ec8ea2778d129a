/*
 * Lists clusterType-1 members other than excludeMemberUid, then drops those whose cluster, looked
 * up through dao, has attribute 1. Set excludeMemberUid and assign dao before invoking, because an
 * unset dao throws UninitializedPropertyAccessException at the first matched row.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

internal class FriendMembersQuery : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    var excludeMemberUid: Long = 0
    lateinit var dao: ClusterDao
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        val list = box.query {
            // 好友类型
            equal(ClusterMemberEntity_.clusterType, 1)
            and()
            notEqual(ClusterMemberEntity_.memberUid, excludeMemberUid)
        }.find()
         val r = ArrayList<ClusterMemberEntity>()
        list.forEach {
            // There is one getCluster call per matched row, and a row whose cluster is not found
            // is still kept.
            val cluster = dao.getCluster(it.clusterId, it.clusterType)
            // 跳过attribute为1的班级
            if (cluster == null || cluster.attribute != 1L) {
                r.add(it)
            }
        }
        return r
    }
}
