package cn.galsalor.control

import cn.galsalor.storage.database.dao.ClusterDao
import cn.galsalor.storage.database.dao.MessageDao
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.im.IMConversationEntity
import cn.galsalor.storage.database.entity.im.IMMessageEntity

/**
 * 会话控制器: 会话与消息的收发属于 IM 部分(另一议题), 这里是控制器的生命周期
 * 与本地库中消息、会话的读写
 */
class ChatController : BaseController() {

    private val messageDao = MessageDao()

    private val clusterDao = ClusterDao(this::fire)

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

    /**
     * 群资料变化后刷新对应会话的标题、头像与群状态; 没有会话的群跳过
     */
    fun refreshClusterConversations(clusters: List<ClusterEntity>) {
        clusters.forEach { cluster ->
            updateConversation(cluster.clusterId, cluster.clusterType) {
                it.title = cluster.displayName
                it.avatar = cluster.small
                it.clusterStatus = cluster.status
                it.msgFlags = cluster.msgFlags
            }
        }
    }

    /**
     * 成员资料变化后刷新这些成员所在群的会话
     */
    fun refreshMemberConversations(members: List<ClusterMemberEntity>) {
        refreshClusterConversations(members.distinctBy { it.clusterId to it.clusterType }
                .mapNotNull { clusterDao.getCluster(it.clusterId, it.clusterType) })
    }

    /**
     * 修改一个群的会话并保存; 没有该会话时什么都不做
     */
    fun updateConversation(clusterId: Long, clusterType: Short, block: (IMConversationEntity) -> Unit) {
        messageDao.getConversation(clusterId, clusterType)?.let {
            block(it)
            messageDao.updateConversation(it)
        }
    }

    /**
     * 群资料已同步
     */
    fun syncClusters(clusters: List<ClusterEntity>) = refreshClusterConversations(clusters)

    /**
     * 群新成员已同步
     */
    fun syncClusterMembers(members: List<*>) = refreshMemberConversations(members.filterIsInstance<ClusterMemberEntity>())

    /**
     * 保存群资料并刷新会话
     */
    fun saveClusters(clusters: List<ClusterEntity>) {
        clusterDao.insertCluster(clusters, true)
        refreshClusterConversations(clusters)
    }

    fun searchConversations(condition: String): List<IMConversationEntity> = messageDao.searchConversations(condition)

    fun searchMessages(condition: String): List<IMMessageEntity> = messageDao.searchMessages(condition)
}
