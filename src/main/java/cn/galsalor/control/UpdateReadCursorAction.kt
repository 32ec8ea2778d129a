/*
 * Assigns the message id given at construction to a ClusterEntity's readCursorMsgID field; it does
 * nothing else.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

private class UpdateReadCursorAction(private val msgId: Long) : (ClusterEntity) -> Unit {
    override fun invoke(it: ClusterEntity) {
        it.readCursorMsgID = msgId
    }
}
