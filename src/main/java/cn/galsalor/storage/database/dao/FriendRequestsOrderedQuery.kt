/*
 * Returns all friend requests with the largest reqTimestamp first, building the query into a local
 * value and then running find on it.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询有序的好友请求列表
 * @see ContactRequestEntity.reqTimestamp 已根据发起时间戳降序排序
 */
internal object FriendRequestsOrderedQuery : (Box<ContactRequestEntity>) -> List<ContactRequestEntity> {
    override fun invoke(box: Box<ContactRequestEntity>): List<ContactRequestEntity> {
        val query = box.query {
            // No filter is added, so every stored request is returned and only the ordering is
            // applied.
            orderDesc(ContactRequestEntity_.reqTimestamp)
        }
        return query.find()
    }
}
