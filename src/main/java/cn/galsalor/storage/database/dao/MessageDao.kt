/*
 * Stores and looks up IM messages and conversations in the current store. Each call goes through
 * withMessageBox or withConversationBox, which run the action in a transaction of the Box's store
 * and yield null when no store is open. A message is keyed by cluster id, cluster type and msgId,
 * and a conversation by cluster id and type. updateMessage uses the message key to reuse the id of
 * a stored row, so that row is overwritten instead of a second one being added.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.im.IMConversationEntity
import cn.galsalor.storage.database.entity.im.IMConversationEntity_
import cn.galsalor.storage.database.entity.im.IMMessageEntity
import cn.galsalor.storage.database.entity.im.IMMessageEntity_
import cn.galsalor.storage.database.entity.im.IMTextElem
import cn.galsalor.storage.database.entity.im.ImElemType

import io.objectbox.Box
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder

/**
 * IM消息数据访问对象; 库未打开时查询返回 null, 写入被跳过
 */
class MessageDao {

    private fun <R> withMessageBox(action: (Box<IMMessageEntity>) -> R): R? {
        val box = ObjectBox.messageBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    private fun <R> withConversationBox(action: (Box<IMConversationEntity>) -> R): R? {
        val box = ObjectBox.conversationBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    /**
     * 按本地 id 取消息
     */
    fun getMessage(id: Long): IMMessageEntity? = withMessageBox { it.get(id) }

    /**
     * 按群组与消息id查询一条消息
     */
    fun queryMessage(clusterId: Long, clusterType: Short, msgId: Long): IMMessageEntity? = withMessageBox {
        it.query {
            equal(IMMessageEntity_.clusterId, clusterId)
            and()
            // equal takes a long, so the Short type is widened; for example, type 2 is compared as
            // 2L.
            equal(IMMessageEntity_.clusterType, clusterType.toLong())
            and()
            equal(IMMessageEntity_.msgId, msgId)
        }.findFirst()
    }

    /**
     * 保存消息; findIfEmpty 为 true 且 id 为 0 时沿用库中同一消息的 id
     */
    fun updateMessage(entity: IMMessageEntity, findIfEmpty: Boolean) {
        // put inserts a new row when id is 0. Copying the found id makes put overwrite that row
        // instead; if no row is found, id stays 0 and a new row is inserted.
        if (findIfEmpty && entity.id == 0L) {
            entity.id = queryMessage(entity.clusterId, entity.clusterType, entity.msgId)?.id ?: 0L
        }
        withMessageBox { it.put(entity) }
    }

    /**
     * 群组的会话; 没有时为 null
     */
    fun getConversation(clusterId: Long, clusterType: Short): IMConversationEntity? = withConversationBox {
        it.query {
            equal(IMConversationEntity_.clusterId, clusterId)
            and()
            equal(IMConversationEntity_.clusterType, clusterType.toLong())
        }.findFirst()
    }

    /**
     * put inserts a row when id is 0, and nothing here matches by cluster, so updating a stored
     * conversation needs an entity that already carries its id.
     */
    fun updateConversation(entity: IMConversationEntity) {
        withConversationBox { it.put(entity) }
    }

    /**
     * 按标题搜索会话
     */
    fun searchConversations(condition: String): List<IMConversationEntity> = withConversationBox {
        it.query {
            contains(IMConversationEntity_.title, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        }.find()
    }.orEmpty()

    /**
     * 搜索未删除的文字消息
     */
    fun searchMessages(condition: String): List<IMMessageEntity> = withMessageBox {
        // Filters in two stages: the query picks TEXT rows that are not deleted, newest first, and
        // then the content of each IMTextElem is matched in memory, ignoring case. Rows whose elem
        // is of another class are dropped.
        it.query {
            equal(IMMessageEntity_.elemType, ImElemType.TEXT.name)
            and()
            equal(IMMessageEntity_.isDeleted, false)
            orderDesc(IMMessageEntity_.timestamp)
        }.find()
    }.orEmpty().filter { (it.elem as? IMTextElem)?.content?.contains(condition, true) == true }
}
