/*
 * Writes a whole list of contact request entities with a single put call, run through
 * ObjectBox.runInTx so the batch goes through that transaction helper.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import io.objectbox.Box

/**
 * 插入联系人请求集合操作
 */
class InsertFriendRequestsAction(dao: ClusterDao, private val list: List<ContactRequestEntity>) : (Box<ContactRequestEntity>) -> Unit {
    override fun invoke(box: Box<ContactRequestEntity>) {
        ObjectBox.runInTx(box = box, update = { box.put(list) })
    }
}
