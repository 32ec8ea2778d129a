/*
 * Wraps local message and conversation storage and sends meeting invitations into a cluster. Reads
 * and updates go straight to MessageDao. The refresh methods copy a cluster's display name, small
 * avatar, status and message flags onto its existing conversation. Member-based refreshes first
 * reduce the members to their distinct clusters, loaded through ClusterDao. Sending builds a JSON
 * content object, nests it as a string next to the current nickname, and sends one
 * ClusterMessageSendRequest through basicFuture under the current login id.
 */
package cn.galsalor.control

import cn.galsalor.protocol.cluster.ClusterMessageSendRequest
import cn.galsalor.storage.database.dao.ClusterDao
import cn.galsalor.storage.database.dao.MessageDao
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.im.IMConversationEntity
import cn.galsalor.storage.database.entity.im.IMMessageEntity
import cn.galsalor.utils.AccountUtils
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * 会话控制器: 控制器的生命周期, 本地库中消息、会话的读写, 与发出课堂邀请的消息
 */
class ChatController : BaseController() {

    companion object {
        /** 发一条群/会话消息(ChatMessage 结构: 类型、内容 JSON、附加数据); 与消息记录(IMMessage)里聊天消息的类型同号 */
        const val CMD_SEND_CLUSTER_MESSAGE = 0x0306_0029

        /** ChatMessage 的消息类型: 免费会议(MeetingPushBody), 会议(ClassMeetingPush) */
        const val MSG_TYPE_FREE_MEETING: Short = 10
        const val MSG_TYPE_MEETING: Short = 12
    }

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

    /**
     * Differs from updateMessage only in passing false instead of true as the DAO's second
     * argument.
     */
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
        // A cluster with no stored conversation is skipped, because updateConversation finds
        // nothing to change.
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
        // distinctBy on (clusterId, clusterType) means three members of one cluster cause only one
        // lookup. Clusters missing from the local database are dropped by mapNotNull.
        refreshClusterConversations(members.distinctBy { it.clusterId to it.clusterType }
                .mapNotNull { clusterDao.getCluster(it.clusterId, it.clusterType) })
    }

    /**
     * 修改一个群的会话并保存; 没有该会话时什么都不做
     */
    fun updateConversation(clusterId: Long, clusterType: Short, block: (IMConversationEntity) -> Unit) {
        // block changes the loaded entity in place, and only then is it saved. With no
        // conversation, nothing is written.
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
        // The clusters are stored first. The refresh itself uses the passed entities, not re-read
        // rows.
        clusterDao.insertCluster(clusters, true)
        refreshClusterConversations(clusters)
    }

    fun searchConversations(condition: String): List<IMConversationEntity> = messageDao.searchConversations(condition)

    fun searchMessages(condition: String): List<IMMessageEntity> = messageDao.searchMessages(condition)

    /**
     * 向一个群/会话发课堂邀请(免费会议消息, 收方按 MeetingPushBody 读).
     * userId、roomId、schoolId 依次是课堂的机构、课程、课节 id(调用方的命名);
     * 备注与视频标志收方不读, 不发
     */
    fun sendMeetingMessage(clusterId: Long, clusterType: Short, userId: Long, roomId: Long, schoolId: Long,
                           teacherName: String, realStartTime: Long, duration: Int, remark: String, hasVideo: Boolean) {
        // Start time and duration go in unchanged, with no unit conversion.
        val content = JSONObject()
            .put("SID", userId).put("CourseId", roomId).put("CID", schoolId)
            .put("TeacherName", teacherName).put("StartTime", realStartTime).put("MeetingTimeLength", duration)
        // The empty data array means free-meeting messages carry no extra data.
        sendClusterMessage(clusterId, clusterType, MSG_TYPE_FREE_MEETING, content, ByteArray(0))
    }

    /**
     * 向一个群/会话发会议邀请(会议消息, 收方按 ClassMeetingPush 读: 课堂、老师、会议名、开始时间与时长,
     * 附加数据是会议成员: 个数与各 uid, 这里没有指定成员).
     * userId、roomId、schoolId 依次是课堂的机构、课程、课节 id(调用方的命名);
     * 课程目录、备注与视频标志收方不读, 不发
     */
    fun sendKuaiMeetingMessage(clusterId: Long, clusterType: Short, userId: Long, roomId: Long, schoolId: Long,
                               teacherUid: Long, teacherName: String, className: String, orderCatalogList: List<Any>,
                               realStartTime: Long, remainingSeconds: Int, remark: String, hasVideo: Boolean) {
        val content = JSONObject()
            .put("SID", userId).put("CourseId", roomId).put("CID", schoolId)
            .put("TeacherUID", teacherUid).put("TeacherName", teacherName).put("ClassName", className)
            .put("StartTime", realStartTime).put("MeetingTimeLength", remainingSeconds)
        // ByteBuffer is big-endian by default, so this is four zero bytes: a member count of 0
        // with no uids after it.
        val members = ByteBuffer.allocate(4).putInt(0).array()
        sendClusterMessage(clusterId, clusterType, MSG_TYPE_MEETING, content, members)
    }

    /**
     * 消息内容: 发送者名字(strTalker)与内容(content, 字符串形式的 JSON)
     */
    private fun sendClusterMessage(clusterId: Long, clusterType: Short, msgType: Short, content: JSONObject, data: ByteArray) {
        // content is stored as a JSON string inside the option object, so the receiver gets it
        // escaped and has to parse it a second time.
        val option = JSONObject().put("strTalker", AccountUtils.getCurrentNickName()).put("content", content.toString())
        val uid = AccountUtils.getCurrentLoginId()
        logDebug { "发送消息 clusterId:$clusterId clusterType:$clusterType msgType:$msgType" }
        // The sender is the current login id, and the timestamp is the local clock rather than a
        // server-adjusted time.
        basicFuture {
            it.send(CMD_SEND_CLUSTER_MESSAGE, uid, ClusterMessageSendRequest(clusterId, clusterType, 0L, msgType,
                option.toString(), data, System.currentTimeMillis(), ByteArray(0)))
        }
    }
}
