package cn.galsalor.control

import cn.galsalor.storage.database.dao.MessageDao
import cn.galsalor.storage.database.entity.im.IMConversationEntity
import cn.galsalor.storage.database.entity.im.IMMessageEntity

/**
 * 会话控制器: 会话与消息的收发属于 IM 部分(另一议题), 这里是控制器的生命周期
 * 与本地库中消息、会话的读写
 */
class ChatController : BaseController() {

    private val messageDao = MessageDao()

    override fun onInit() {
    }

    fun findMessage(clusterId: Long, clusterType: Short, msgId: Long): IMMessageEntity? =
            messageDao.queryMessage(clusterId, clusterType, msgId)

    /**
     * 按本地 id 取消息
     */
    fun getMessageEntity(localMsgId: Long): IMMessageEntity? = messageDao.getMessage(localMsgId)

    fun updateEntity(entity: IMMessageEntity) {
        messageDao.updateMessage(entity, false)
    }

    fun updateMessage(entity: IMMessageEntity) {
        messageDao.updateMessage(entity, true)
    }

    fun searchConversations(condition: String): List<IMConversationEntity> = messageDao.searchConversations(condition)

    fun searchMessages(condition: String): List<IMMessageEntity> = messageDao.searchMessages(condition)
}
