/*
 * Finds a friend request by sourceUid and returns the first match, or null when no request from
 * that uid is stored.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 查询sourceUid为某值的好友请求
 * @param sourceUid 请求方id
 */
internal class FriendRequestQuery(
    private val sourceUid: Long
) : (Box<ContactRequestEntity>) -> ContactRequestEntity? {
    override fun invoke(box: Box<ContactRequestEntity>): ContactRequestEntity? {
        return box.query{
            // If the same uid has several requests, only one of them is returned.
            equal(ContactRequestEntity_.sourceUid, sourceUid)
        }.findFirst()
    }
}
