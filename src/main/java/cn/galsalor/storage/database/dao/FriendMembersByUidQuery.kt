/*
 * Returns every clusterType-1 member row whose memberUid equals the given uid, as a list that is
 * empty when none match.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 获取一个朋友的信息
 */
internal class FriendMembersByUidQuery(
    private val memberUid: Long
) : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query{
            // 好友类型
            equal(ClusterMemberEntity_.clusterType, 1)
            and()
            // A uid that appears in several friend clusters yields one row for each of them.
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.find()
    }
}
