/*
 * Finds every stored member row with the given memberUid across all clusters, since no cluster id
 * or type condition is applied.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 根据memberUid查询不同群的所有群成员
 */
class MembersByUidQuery(private val memberUid: Long) : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query {
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.find()
    }
}
