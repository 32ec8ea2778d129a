/*
 * Returns every friend request ordered by reqTimestamp descending, which is the same query as
 * FriendRequestsOrderedQuery, built inline.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询所有的好友请求
 * @see FriendRequestQuery
 */
internal object FriendRequestsQuery : (Box<ContactRequestEntity>) -> List<ContactRequestEntity> {
    override fun invoke(box: Box<ContactRequestEntity>): List<ContactRequestEntity> {
       return box.query {
            // Here this is the query builder receiver, so the descending order applies to the
            // whole result.
            this.orderDesc(ContactRequestEntity_.reqTimestamp)
        }.find()
    }
}
