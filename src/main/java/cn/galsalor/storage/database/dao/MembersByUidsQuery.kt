/*
 * Returns members from any cluster whose uid is in memberUids, which the caller must set before
 * each invoke.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 根据成员uid列表获取成员信息
 */
class MembersByUidsQuery : (Box<ClusterMemberEntity>) -> List<ClusterMemberEntity> {
    /**
     * lateinit, so invoke throws if it was never assigned; reassigning it lets one instance be
     * reused.
     */
    lateinit var memberUids: LongArray

    override fun invoke(box: Box<ClusterMemberEntity>): List<ClusterMemberEntity> {
        return box.query {
            `in`(ClusterMemberEntity_.memberUid,memberUids)
        }.find()
    }
}
