/*
 * Writes the given contact request to its box inside ObjectBox.runOnBox; as an ObjectBox put, an
 * id of 0 inserts and an existing id overwrites.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import io.objectbox.Box

/**
 * 修改好友请求
 */
internal class FriendRequestPut(var request: ContactRequestEntity) : (Box<ContactRequestEntity>) -> Unit{
    override fun invoke(box: Box<ContactRequestEntity>) {
        // 本地更改缓存
        ObjectBox.Companion.runOnBox(box){
            box.put(request)
        }
    }

}
