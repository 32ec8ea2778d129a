/*
 * Loads every cluster member row from the given ObjectBox box as one list, with no condition,
 * ordering or limit applied.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import io.objectbox.Box

/**
 * 查询所有成员
 */
class AllMembersQuery : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query().build().find()
    }
}
