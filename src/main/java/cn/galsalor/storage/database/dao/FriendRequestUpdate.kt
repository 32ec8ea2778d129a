/*
 * Stores the held contact request through ObjectBox.runOnBox, the same put as FriendRequestPut
 * except that the request is private and cannot be reassigned.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import io.objectbox.Box

internal class FriendRequestUpdate(private val request: ContactRequestEntity) : (Box<ContactRequestEntity>) -> Unit{

    override fun invoke(box: Box<ContactRequestEntity>) {
        ObjectBox.Companion.runOnBox(box) {
            // 本地缓存
            box.put(request)
        }
    }
}
