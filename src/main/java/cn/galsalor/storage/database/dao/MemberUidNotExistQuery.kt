/*
 * Returns the memberUid of each stored member whose uid is not in memberUids, read as a plain long
 * array through a property query.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询数据库中不在给定uid列表内的成员uid
 */
class MemberUidNotExistQuery : (Box<ClusterMemberEntity>) -> LongArray {
    /**
     * Must be assigned before invoke; an unassigned lateinit throws when read.
     */
    lateinit var memberUids: LongArray
    override fun invoke(box: Box<ClusterMemberEntity>): LongArray {
        return box.query {
            notIn(ClusterMemberEntity_.memberUid, memberUids)
        }.property(ClusterMemberEntity_.memberUid).findLongs()
    }
}
