/*
 * Keeps the user's clusters, cluster members and friend requests in step with the server over the
 * BASIC channel. onLogin clears the in-memory maps, then starts two friend-request loads and the
 * cluster-list request. Replies reach onChannelRead, which dispatches on body type, stores results
 * both in the ConcurrentHashMaps and in ClusterDao, and passes changes on to the chat and user
 * controllers. Cluster sync has two stages: syncClusterList uploads member time tags, then
 * syncClusters batches the returned clusters flagged sync or syncConfig using MULTI_LIMIT. Local
 * queries merge database rows with the in-memory maps, and the in-memory entries win.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.ReceivedObserver
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.medusa.protocol.ReceivedPack
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.cluster.AddContactAckRequest
import cn.galsalor.protocol.cluster.AddContactRequest
import cn.galsalor.protocol.cluster.ClusterAdminInfoResult
import cn.galsalor.protocol.cluster.ClusterAdminsBody
import cn.galsalor.protocol.cluster.ClusterConfigExtendBody
import cn.galsalor.protocol.cluster.ClusterFuseDetailResponse
import cn.galsalor.protocol.cluster.ClusterFuseResponse
import cn.galsalor.protocol.cluster.ClusterInfo
import cn.galsalor.protocol.cluster.ClusterInfoReplyBody
import cn.galsalor.protocol.cluster.ClusterInfoRequest
import cn.galsalor.protocol.cluster.ClusterListResponse
import cn.galsalor.protocol.cluster.ClusterMemberInfo
import cn.galsalor.protocol.cluster.ClusterMemberInfoResponse
import cn.galsalor.protocol.cluster.ClusterMembersReplyBody
import cn.galsalor.protocol.cluster.ClusterMicroInfo
import cn.galsalor.protocol.cluster.ClusterOperationResult
import cn.galsalor.protocol.cluster.ClusterResultResponse
import cn.galsalor.protocol.cluster.ClusterTimeTagInfo
import cn.galsalor.protocol.cluster.ClusterTimeTagUploadRequest
import cn.galsalor.protocol.cluster.ClusterUserConfig
import cn.galsalor.protocol.cluster.ClusterUserConfigUpdateReply
import cn.galsalor.protocol.cluster.DelContactRequest
import cn.galsalor.protocol.cluster.DelFriendRequestBody
import cn.galsalor.protocol.cluster.EnrollmentApplyListBody
import cn.galsalor.protocol.cluster.EnrollmentApplyListResponse
import cn.galsalor.protocol.cluster.GlobalMemberSettingsBody
import cn.galsalor.protocol.cluster.JoinClusterAckBody
import cn.galsalor.protocol.cluster.JoinClusterRequestBody
import cn.galsalor.protocol.cluster.MemberClusterCardBody
import cn.galsalor.protocol.cluster.MemberEntriesResponse
import cn.galsalor.protocol.cluster.MemberOperationRequest
import cn.galsalor.protocol.cluster.MsgSettingBody
import cn.galsalor.protocol.cluster.MultiClusterConfigBody
import cn.galsalor.protocol.cluster.MultiClusterInfoBody
import cn.galsalor.protocol.cluster.OperationResultBody
import cn.galsalor.protocol.cluster.UidRequest
import cn.galsalor.storage.database.dao.ClusterDao
import cn.galsalor.storage.database.dao.SnapshotDao
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import cn.galsalor.storage.database.entity.cluster.FriendRequestEntity
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 群组控制器: 群组、群成员、联系人(好友请求)的同步与操作.
 * 登录后取好友请求与"我的全部群"(按群成员时间标记), 再批量取群资料与当前用户的群配置;
 * 取到的数据保存在本地库, 本次登录取到的也留在内存(本地库未打开时也可查)
 */
class ClusterController : BaseController(), ReceivedObserver {

    /**
     * MULTI_LIMIT sizes each batch in syncClusterList and syncClusters. REQUEST_TO_ME and
     * REQUEST_BY_ME are the type values stored on friend requests and used in knownRequests keys.
     */
    companion object {
        /** 添加联系人(好友请求) */
        const val CMD_ADD_CONTACT = 0x0303_000B
        /** 回复好友请求 */
        const val CMD_ADD_CONTACT_ACK = 0x0303_000C
        /** 删除联系人 */
        const val CMD_DEL_CONTACT = 0x0303_000E
        /** 请求我的好友请求列表 */
        const val CMD_FRIEND_REQUEST_LIST = 0x0303_0011
        /** 我发出的好友请求列表 */
        const val CMD_REQUEST_FRIEND_LIST = 0x0303_0012
        /** 删除好友请求 */
        const val CMD_DEL_FRIEND_REQUEST = 0x0303_0016
        /** 我的全部群及其成员(按群成员时间标记) */
        const val CMD_CLUSTER_LIST = 0x0306_0006
        /** 一个群的资料 */
        const val CMD_CLUSTER_INFO = 0x0306_0002
        /** 群管理员 */
        const val CMD_CLUSTER_ADMINS = 0x0306_0003
        /** 群成员 */
        const val CMD_CLUSTER_MEMBERS = 0x0306_0004
        /** 申请入群 */
        const val CMD_JOIN_CLUSTER_REQUEST = 0x0306_0020
        /** 回复入群申请 */
        const val CMD_JOIN_CLUSTER_ACK = 0x0306_0021
        /** 修改群名片 */
        const val CMD_MEMBER_CLUSTER_CARD = 0x0306_0026
        /** 修改群消息设置 */
        const val CMD_MSG_SETTING = 0x0306_002E
        /** 修改群配置扩展信息 */
        const val CMD_CONFIG_EXTEND = 0x0306_003E
        /** 修改群全员设置 */
        const val CMD_GLOBAL_MEMBER_SETTINGS = 0x0306_0045
        /** 入群申请列表 */
        const val CMD_ENROLLMENT_APPLY_LIST = 0x0306_004B
        /** 创建单聊 */
        const val CMD_CREATE_SINGLE_CHAT = 0x0306_03C1
        /** 批量取群资料 */
        const val CMD_MULTI_CLUSTER_INFO = 0x0306_03C2
        /** 批量取当前用户的群配置 */
        const val CMD_MULTI_CLUSTER_CONFIG = 0x0306_03C3

        /** 一次批量请求的群数上限(个数占一个字节) */
        private const val MULTI_LIMIT = 255

        /** 好友请求类型: 请求我的 / 我发出的 */
        const val REQUEST_TO_ME = 1
        const val REQUEST_BY_ME = 2
    }

    internal val clusterDao = ClusterDao(this::fire)

    /** 本次登录取到的群、群成员与好友请求(本地库未打开时也可查) */
    private val knownClusters = ConcurrentHashMap<Pair<Long, Short>, ClusterEntity>()
    /**
     * Holds the merged member list per cluster, with members of any status; listMembers filters it
     * down to status 0.
     */
    private val knownMembers = ConcurrentHashMap<Pair<Long, Short>, List<ClusterMemberEntity>>()
    /**
     * Keyed by (sourceUid, type), so one uid can hold a request in each direction at the same
     * time.
     */
    private val knownRequests = ConcurrentHashMap<Pair<Long, Int>, ContactRequestEntity>()

    /** 群 -> 入群申请(管理员查询所得) */
    private val enrollmentApplies = ConcurrentHashMap<Long, EnrollmentApplyListResponse>()

    /**
     * Registers for channel reads; onRelease removes the observer again.
     */
    init {
        addObserver(this)
    }

    /**
     * 群命令的发送者: 当前登录用户
     */
    val loginUid: Long
        get() = AccountUtils.getCurrentLoginId()

    override fun onInit() {
    }

    /**
     * 登录后: 取好友请求(两种), 取我的全部群(随后批量取群资料与群配置)
     */
    override fun onLogin() {
        // The maps are cleared before the new requests go out, so data from an earlier login is
        // never merged into this one.
        knownClusters.clear()
        knownMembers.clear()
        knownRequests.clear()
        enrollmentApplies.clear()
        // The callbacks can ignore the list, because onFriendRequestsReceived has already stored
        // the requests before any callback runs.
        dispatchLoadFriendRequestList(this, IgnoreFriendRequestsToMe)
        dispatchLoadRequestFriendList(this, IgnoreFriendRequestsByMe)
        // Runs after the clear, so the uploaded time tags come only from the database.
        syncClusterList()
    }

    override fun onRelease() {
        super.onRelease()
        removeObserver(this)
    }

    // ===========================================
    //                  本地查询
    // ===========================================

    /**
     * 状态正常的全部群(本地库与本次取到的)
     */
    val clusters: List<ClusterEntity>
        get() {
            // Database rows go in first, then in-memory entries overwrite the same key, and only
            // status 0 remains. For example, a cluster with status 0 in the database but 1 in
            // memory is left out.
            val all = LinkedHashMap<Pair<Long, Short>, ClusterEntity>()
            clusterDao.getClusters().forEach { all[it.clusterId to it.clusterType] = it }
            all.putAll(knownClusters)
            return all.values.filter { it.status == 0 }
        }

    /**
     * 群资料(本地)
     */
    fun getClusterInfo(clusterId: Long, clusterType: Short): ClusterEntity? =
            knownClusters[clusterId to clusterType] ?: clusterDao.getCluster(clusterId, clusterType)

    /**
     * 单聊中对方的成员记录
     */
    fun getFriendMember(clusterId: Long, clusterType: Short): ClusterMemberEntity? =
            listMembers(clusterId, clusterType).firstOrNull { it.memberUid != loginUid }

    /**
     * 好友请求(本地库与本次取到的), 新的在前
     */
    fun contactRequests(): List<ContactRequestEntity> {
        val all = LinkedHashMap<Pair<Long, Int>, ContactRequestEntity>()
        // Uses the same merge as clusters: database first, then this login's requests replace rows
        // with the same (sourceUid, type).
        clusterDao.getFriendRequests().forEach { all[it.sourceUid to it.type] = it }
        all.putAll(knownRequests)
        return all.values.sortedByDescending { it.reqTimestamp }
    }

    /**
     * 管理员查询到的入群申请
     */
    fun getEnrollmentApplies(clusterId: Long): EnrollmentApplyListResponse? = enrollmentApplies[clusterId]

    /**
     * 当前用户在群中的成员记录
     */
    fun findSelfInCluster(clusterId: Long, clusterType: Short): ClusterMemberEntity? =
            findMember(clusterId, clusterType, AccountUtils.getCurrentLoginId())

    /**
     * 当前用户在群中的成员记录(群有效性检查用)
     */
    fun findSelfMember(clusterId: Long, clusterType: Short): ClusterMemberEntity? =
            findSelfInCluster(clusterId, clusterType)

    /**
     * If the cluster's member list is in memory but lacks this uid, the lookup still falls through
     * to the database.
     */
    fun findMember(clusterId: Long, clusterType: Short, memberUid: Long): ClusterMemberEntity? =
            knownMembers[clusterId to clusterType]?.firstOrNull { it.memberUid == memberUid }
                    ?: clusterDao.getMemberInfo(clusterId, clusterType, memberUid)

    /**
     * 群内状态正常的成员
     */
    fun listMembers(clusterId: Long, clusterType: Short): List<ClusterMemberEntity> =
            knownMembers[clusterId to clusterType]?.filter { it.status == 0 }
                    ?: clusterDao.getMembers(clusterId, clusterType)

    /**
     * 与该用户的好友会话(类型 1)是否被隐藏
     */
    fun isClusterHidden(uid: Long): Boolean =
            clusterDao.getFriendClusters(longArrayOf(uid)).any { it.isHide } || knownClusters.values.any {
                // A known cluster matches only if it is type 1, hidden, and its first member other
                // than the login user has this uid.
                it.clusterType == 1.toShort() && it.isHide && getFriendMember(it.clusterId, it.clusterType)?.memberUid == uid
            }

    /**
     * 保存群消息标志(免打扰/置顶/隐藏)
     */
    fun updateMsgFlags(clusterId: Long, clusterType: Short, subType: Short, msgFlags: Int) {
        // This change is local only: memory and database are updated, nothing is sent, and an
        // unknown cluster is left alone.
        modifyCluster(clusterId, clusterType) { this.msgFlags = msgFlags }
    }

    /**
     * 快照缓存完成后, 按快照的时间标记标出需要同步的群: 资料标记不同的置 sync, 配置标记不同的
     * 置 syncConfig; 本地没有的群先建一条(默认待同步). 向服务器拉取属于 IM 部分
     */
    fun startSyncSnapshot() {
        // Collects every cluster needing an insert or a flag change, writes them in one insert,
        // then requests info and config for them.
        val changed = ArrayList<ClusterEntity>()
        SnapshotDao().getAllClusterSnapshots().forEach { snap ->
            val cluster = clusterDao.getCluster(snap.clusterId, snap.clusterType)
            if (cluster == null) {
                // A cluster present in the snapshot but not stored locally gets a new entity with
                // only its id and type set.
                changed.add(ClusterEntity(clusterId = snap.clusterId, clusterType = snap.clusterType))
            } else {
                var dirty = false
                // A cluster already flagged is not marked dirty again, so it is not rewritten.
                if (cluster.timeTag != snap.infoTimeTag && !cluster.sync) {
                    cluster.sync = true
                    dirty = true
                }
                if (cluster.configTimeTag != snap.configTimeTag && !cluster.syncConfig) {
                    cluster.syncConfig = true
                    dirty = true
                }
                if (dirty) changed.add(cluster)
            }
        }
        logInfo("[群组快照] -> 待同步群组:${changed.size}")
        // Written only when something changed. The second argument is false here, whereas
        // saveClusters passes true.
        if (changed.isNotEmpty()) clusterDao.insertCluster(changed, false)
        syncClusters(changed)
    }

    /**
     * 向服务器取群成员, 回包后读本地库中的成员; 未连接或超时时为空
     */
    suspend fun fetchClusterMembers(clusterId: Long, clusterType: Short): List<ClusterMemberEntity> =
            suspendCancellableCoroutine { continuation ->
                val callback: (List<ClusterMemberEntity>) -> Unit = { if (continuation.isActive) continuation.resume(it) }
                // The timeout and the reply share one callback. continuation.isActive turns false
                // after the first resume, so whichever caller comes second is ignored.
                val timeoutJob = timeout(timeoutMillis, GetRemoteClusterMembersTimeoutCallback().also {
                    it.controller = this
                    it.callback = callback
                })
                // The request, the timeout job and the callback are all set on the sender before
                // basicFuture receives it.
                basicFuture(GetRemoteClusterMembersCallback().also {
                    it.controller = this
                    it.request = MemberOperationRequest(clusterId, clusterType, 0, LongArray(0))
                    it.timeoutJob = timeoutJob
                    it.callback = callback
                    it.groupId = clusterId
                    it.memberType = clusterType
                })
            }

    /**
     * 按名称搜索群
     */
    fun findClustersByCondition(condition: String): List<ClusterEntity> =
            clusters.filter { it.name.contains(condition, true) }

    /**
     * 全部状态正常的群, 按显示名称排序
     */
    fun getAllClustersSorted(): List<ClusterEntity> = clusters.sortedWith(DisplayNameComparator)

    // ===========================================
    //                  群同步
    // ===========================================

    /**
     * 取我的全部群: 上传已知群的成员时间标记, 服务器回复成员有变化的群(没有已知群时为全部)
     */
    fun syncClusterList() {
        // A cluster's tag is the highest member timeTag held in memory; for example, members
        // tagged 3, 9 and 7 give 9. With no members in memory, maxOfOrNull yields null and the
        // database tag is used.
        val tags = clusters.map {
            ClusterTimeTagInfo(it.clusterId, it.clusterType, knownMembers[it.clusterId to it.clusterType]?.maxOfOrNull { m -> m.timeTag }
                    ?: clusterDao.getMemberClientTimeTag(it.clusterId, it.clusterType))
        }
        logInfo("-> 我的群 已知:${tags.size}")
        // ifEmpty guarantees one request even when no cluster is known; that empty upload asks the
        // server for all clusters.
        averageAssignFixLength(tags, MULTI_LIMIT).ifEmpty { listOf(tags) }.forEach { part ->
            basicFuture { it.send(CMD_CLUSTER_LIST, loginUid, ClusterTimeTagUploadRequest(part)) }
        }
    }

    /**
     * 批量取待同步群的资料(sync)与当前用户的群配置(syncConfig)
     */
    fun syncClusters(list: List<ClusterEntity>) {
        // A cluster flagged both sync and syncConfig appears in both batches.
        val infos = list.filter { it.sync }.map { ClusterMicroInfo(it.clusterId, it.clusterType) }
        val configs = list.filter { it.syncConfig }.map { ClusterMicroInfo(it.clusterId, it.clusterType) }
        averageAssignFixLength(infos, MULTI_LIMIT).forEach { part ->
            basicFuture(GetMultiClusterInfoSender().also {
                it.controller = this
                it.request = MultiClusterInfoBody(part)
            })
        }
        averageAssignFixLength(configs, MULTI_LIMIT).forEach { part ->
            basicFuture(GetMultiClusterConfigSender().also {
                it.controller = this
                it.request = MultiClusterConfigBody(part)
            })
        }
    }

    /**
     * 保存群(内存与本地库), 并刷新对应会话
     */
    private fun saveClusters(list: List<ClusterEntity>) {
        // Memory is updated before the database, so getClusterInfo sees the new values
        // immediately.
        list.forEach { knownClusters[it.clusterId to it.clusterType] = it }
        clusterDao.insertCluster(list, true)
    }

    /**
     * 修改一个已知的群并保存
     */
    internal fun modifyCluster(clusterId: Long, clusterType: Short, block: ClusterEntity.() -> Unit): ClusterEntity? {
        // Returns null without running block when the cluster is in neither memory nor the
        // database. Otherwise the same object is changed in place and saved, which also copies a
        // database row into memory.
        val cluster = getClusterInfo(clusterId, clusterType) ?: return null
        block(cluster)
        saveClusters(listOf(cluster))
        return cluster
    }

    private fun saveMembers(clusterId: Long, clusterType: Short, members: List<ClusterMemberEntity>) {
        val key = clusterId to clusterType
        // Merges by memberUid: existing [A, B] plus new [B', C] gives [A, B', C]. Only the new
        // members are written to the database.
        val merged = LinkedHashMap<Long, ClusterMemberEntity>()
        (knownMembers[key] ?: clusterDao.getMembers(clusterId, clusterType, false)).forEach { merged[it.memberUid] = it }
        members.forEach { merged[it.memberUid] = it }
        knownMembers[key] = merged.values.toList()
        clusterDao.insertMember(members, true)
    }

    /**
     * Copies the server's cluster info onto this entity and clears sync, so the info no longer
     * counts as pending.
     */
    private fun ClusterEntity.update(info: ClusterInfo) {
        timeTag = info.clusterInfoTimeTag
        sid = info.sid
        // and 0xFF reads the status byte as unsigned, so -1 becomes 255.
        status = info.clusterStatus.toInt() and 0xFF
        ownerUid = info.ownerUid
        name = info.name
        attribute = info.attribute
        authType = info.authType.toInt()
        memberCardPermission = info.memberCardPermission.toInt()
        globalMemberSettings = info.globalMemberSettings
        notice = info.notice
        brief = info.brief
        // One parsed avatar value is used for all three sizes.
        ProtocolUtils.parseAvatarCompatible(info.avatarUrl).let { small = it; middle = it; large = it }
        sync = false
    }

    /**
     * Copies this user's cluster config onto the entity and clears syncConfig.
     */
    private fun ClusterEntity.update(config: ClusterUserConfig) {
        configTimeTag = config.timeTag
        alias = config.alias
        msgSetting = config.msgSettings.toInt()
        msgFlags = config.msgFlags
        extInfo = config.externInfo
        readCursorMsgID = config.readCursorMsgId
        syncConfig = false
    }

    /**
     * memberStatus is read as unsigned, the same way as the cluster status.
     */
    private fun toMember(clusterId: Long, clusterType: Short, info: ClusterMemberInfo) = ClusterMemberEntity(
            clusterId = clusterId, clusterType = clusterType, memberUid = info.memberUid,
            timeTag = info.memberInfoTimeTag, status = info.memberStatus.toInt() and 0xFF, nickName = info.nickname,
            identity = info.identity, classIdentity = info.classIdentity, settings = info.memberSettings,
            gender = info.gender, tel = info.tel, email = info.email, comment = info.comment,
            allowSpeakTime = info.allowSpeakTime)

    /**
     * A new entity is not saved here; callers save it themselves.
     */
    private fun knownOrNew(clusterId: Long, clusterType: Short) =
            getClusterInfo(clusterId, clusterType) ?: ClusterEntity(clusterId = clusterId, clusterType = clusterType)

    /**
     * 我的群及其成员: 保存成员, 未知的群与成员变化的群随后取资料
     */
    private fun onClusterListReceived(body: ClusterListResponse) {
        // A failed reply stores nothing and starts no sync.
        if (!body.isSuccess(body.resultCode)) {
            logWarn("<- 我的群 code:${body.resultCode}")
            return
        }
        logInfo("<- 我的群 ${body.members.size}/${body.totalCount}")
        // For each returned cluster, the members are merged and saved, the user controller gets
        // their uids, and the cluster passes through ClusterMembersSyncReset.
        val changed = body.members.map { item ->
            val members = item.members.map { toMember(item.clusterId, item.clusterType, it) }
            saveMembers(item.clusterId, item.clusterType, members)
            userController(MultiClusterMembersUserSync(members.map { it.memberUid }.toLongArray()))
            knownOrNew(item.clusterId, item.clusterType).also(ClusterMembersSyncReset)
        }
        // Saved before syncClusters, which requests only the clusters whose sync or syncConfig
        // flag is set.
        saveClusters(changed)
        syncClusters(changed)
    }

    /**
     * 保存一个群的资料并通知会话; 失败的回包不保存
     */
    internal fun saveClusterInfo(body: ClusterInfoReplyBody): ClusterEntity? {
        // Returns null on a failed reply, so callers can tell that nothing was stored.
        if (!body.isSuccess(body.resultCode)) return null
        val info = body.clusterInfo
        val cluster = knownOrNew(info.clusterId, info.clusterType).also { it.update(info) }
        saveClusters(listOf(cluster))
        chatController(ClusterInfoReceivedChatNotify(cluster))
        return cluster
    }

    private fun onMultiClusterInfoReceived(body: ClusterFuseDetailResponse) {
        if (!body.isSuccess(body.resultCode)) return
        // Entries without cluster info are skipped; the log shows kept/total.
        val list = body.fuseDataList.mapNotNull { it.clusterInfo }.map { info ->
            knownOrNew(info.clusterId, info.clusterType).also { it.update(info) }
        }
        logInfo("<- 群资料 ${list.size}/${body.fuseDataList.size}")
        saveClusters(list)
        chatController(MultiClusterInfoConversationRefresh(list))
    }

    private fun onMultiClusterConfigReceived(body: ClusterFuseResponse) {
        if (!body.isSuccess(body.resultCode)) return
        // An entry needs both the cluster id and the config; an entry lacking either is skipped.
        val list = body.fuseDataList.mapNotNull { data ->
            val micro = data.clusterMicroInfo ?: return@mapNotNull null
            val config = data.clusterUserConfig ?: return@mapNotNull null
            knownOrNew(micro.clusterId, micro.clusterType).also { it.update(config) }
        }
        logInfo("<- 群配置 ${list.size}/${body.fuseDataList.size}")
        saveClusters(list)
        chatController(MultiClusterConfigConversationRefresh(list))
    }

    private fun onClusterMembersReceived(body: ClusterMembersReplyBody) {
        if (!body.isSuccess(body.resultCode)) return
        val members = body.members.map { toMember(body.clusterId, body.clusterType, it) }
        saveMembers(body.clusterId, body.clusterType, members)
        // Only a cluster already known is modified; this reply never creates a cluster entity.
        modifyCluster(body.clusterId, body.clusterType, ClusterMembersSyncReset)
        userController(ClusterMemberUserSync(members))
    }

    private fun onUserConfigReceived(body: ClusterUserConfigUpdateReply) {
        val config = body.userConfig
        // A reply without a config is ignored even when it succeeded.
        if (!body.isSuccess(body.resultCode) || config == null) return
        // The conversation refresh runs only if the cluster was known.
        modifyCluster(body.clusterId, body.clusterType) { update(config) }?.let {
            chatController(UpdateMsgSettingConversationRefresh(it))
        }
    }

    override fun onChannelRead(tag: Medusa.ChannelTag, msg: ReceivedPack) {
        // The first branch whose type matches handles the body.
        when (val body = msg.body) {
            is ClusterListResponse -> onClusterListReceived(body)
            is ClusterFuseDetailResponse -> onMultiClusterInfoReceived(body)
            is ClusterFuseResponse -> onMultiClusterConfigReceived(body)
            is ClusterMembersReplyBody -> onClusterMembersReceived(body)
            is ClusterInfoReplyBody -> saveClusterInfo(body)
            is ClusterAdminInfoResult -> if (body.isSuccess(body.resultCode)) {
                // The reply carries only groupId, so the first status-0 cluster with that id is
                // used whatever its type. If there is none, return leaves onChannelRead and skips
                // the checks below.
                val cluster = clusters.firstOrNull { it.clusterId == body.groupId } ?: return
                val admins = body.adminInfos.map { toMember(cluster.clusterId, cluster.clusterType, it) }
                saveMembers(cluster.clusterId, cluster.clusterType, admins)
                userController(AdminInfoUserSync(admins))
            }
            is EnrollmentApplyListResponse -> {
                // The reply is stored first, then fired to listeners, which can read it back
                // through getEnrollmentApplies.
                enrollmentApplies[body.clusterId] = body
                fire(body)
            }
            is ClusterUserConfigUpdateReply -> onUserConfigReceived(body)
            is ClusterMemberInfoResponse -> body.memberInfo?.let { info ->
                // 群名片回包: msgId 为群号, flag 为群类型
                saveMembers(body.msgId, body.flag, listOf(toMember(body.msgId, body.flag, info)))
            }
            is OperationResultBody -> if (msg.header.command == CMD_GLOBAL_MEMBER_SETTINGS && body.isSuccess(body.resultCode)) {
                // Applies only to replies to CMD_GLOBAL_MEMBER_SETTINGS, and body.flags is used as
                // the cluster type.
                modifyCluster(body.clusterId, body.flags, GlobalMemberSettingsApplier(body))
            }
            else -> {}
        }
        // 联系人变化后重新取两种好友请求
        if ((msg.header.command == CMD_ADD_CONTACT || msg.header.command == CMD_ADD_CONTACT_ACK) &&
                (msg.body as? ClusterResultResponse)?.resultCode == 0) {
            // The replies are stored by onFriendRequestsReceived, so these callbacks have nothing
            // left to do.
            dispatchLoadFriendRequestList(this) {}
            dispatchLoadRequestFriendList(this) {}
            // A successful contact ack also reloads the cluster list.
            if (msg.header.command == CMD_ADD_CONTACT_ACK) syncClusterList()
        }
        // 入群申请被同意后重新取我的群
        if (msg.header.command == CMD_JOIN_CLUSTER_ACK && (msg.body as? ClusterResultResponse)?.resultCode == 0) {
            // The reload uploads current member time tags, so the server returns the clusters
            // whose members changed.
            syncClusterList()
        }
    }

    // ===========================================
    //                  群操作
    // ===========================================

    /**
     * 向服务器取一个群的资料, 保存后回调(主线程); 失败或超时时不回调
     */
    fun getClusterInfo(clusterId: Long, clusterType: Short, callback: (ClusterEntity?) -> Unit) {
        // The callback runs on the main dispatcher.
        basicFuture(ClusterInfoLambda(this, ClusterInfoRequest(clusterId, clusterType), clusterId, clusterType) {
            launch(Dispatchers.Main) { callback(it) }
        })
    }

    /**
     * 查询群管理员; 回包由 onChannelRead 保存为群成员
     */
    fun getClusterAdmins(clusterId: Long, clusterType: Short) {
        // The sender gets its controller and request before basicFuture hands it the connection.
        basicFuture(GetClusterAdminsSender().also {
            it.controller = this
            it.request = ClusterAdminsBody(clusterId, clusterType)
        })
    }

    /**
     * 查询入群申请; 回包见 getEnrollmentApplies
     */
    fun getEnrollmentApplyList(clusterId: Long, clusterType: Short) {
        basicFuture(GetEnrollmentApplyListSender().also {
            it.controller = this
            it.request = EnrollmentApplyListBody(clusterId, clusterType)
        })
    }

    fun joinCluster(clusterId: Long, clusterType: Short, message: String) {
        basicFuture(JoinClusterRequestSender().also {
            it.controller = this
            it.request = JoinClusterRequestBody(clusterId, clusterType, message)
        })
    }

    /**
     * 回复入群申请, status: 1 同意, 2 拒绝
     */
    fun ackJoinCluster(clusterId: Long, clusterType: Short, applicantUid: Long, status: Byte, rspMsg: String) {
        basicFuture(JoinClusterAckSender().also {
            it.controller = this
            it.request = JoinClusterAckBody(clusterId, clusterType, applicantUid, status, rspMsg)
        })
    }

    fun updateClusterConfigExtend(clusterId: Long, clusterType: Short, externInfo: String) {
        basicFuture(UpdateClusterConfigExtendRequest().also {
            it.controller = this
            it.request = ClusterConfigExtendBody(clusterId, clusterType, externInfo)
        })
    }

    fun updateMsgSetting(clusterId: Long, clusterType: Short, msgSettings: Byte) {
        basicFuture(UpdateMsgSettingRequest(this, MsgSettingBody(clusterId, clusterType, msgSettings)))
    }

    fun updateMemberClusterCard(clusterId: Long, clusterType: Short, nickname: String, gender: Byte, tel: String,
                                email: String, comment: String) {
        basicFuture(UpdateMemberClusterCardRequest(this, MemberClusterCardBody(clusterId, clusterType, nickname, gender, tel, email, comment)))
    }

    /**
     * 修改群全员设置(operation 1 置位, 0 清除); 超时时回调 null
     */
    internal suspend fun updateGlobalMemberSettings(clusterId: Long, clusterType: Short, operation: Byte, setting: Int): OperationResultBody? =
            suspendCancellableCoroutine { continuation ->
                val callback = UpdateGlobalMemberSettingsResume(continuation)
                // The timeout job is created first so it can be passed to the request, and both
                // share one resume callback.
                val timeoutJob = timeout(timeoutMillis, UpdateGlobalMemberSettingsTimeout(this, callback))
                basicFuture(UpdateGlobalMemberSettingsRequest(this, GlobalMemberSettingsBody(clusterId, clusterType, operation, setting), timeoutJob, callback))
            }

    /**
     * 与 uid 创建单聊; 超时时回调 null
     */
    fun createSingleChat(uid: Long, callback: (ClusterOperationResult?) -> Unit) {
        // The handler runs for replies and for timeouts alike. A null or failed result skips the
        // local steps but still reaches callback.
        val handler: (ReceivedBody?) -> Unit = { body ->
            val result = body as? ClusterOperationResult
            if (result != null && result.isSuccess(result.resultCode)) {
                // 新的单聊随后取资料与成员
                val cluster = knownOrNew(result.clusterId, 1)
                // The new single chat is stored as type 1 before syncing, and syncClusters
                // requests only what its flags call for.
                saveClusters(listOf(cluster))
                syncClusters(listOf(cluster))
                // Members are requested separately; onClusterMembersReceived saves the reply.
                basicFuture { it.send(CMD_CLUSTER_MEMBERS, loginUid, MemberOperationRequest(result.clusterId, 1, 0, LongArray(0))) }
            }
            callback(result)
        }
        // The same handler goes to both the timeout and the reply handler.
        val timeoutJob = timeout(timeoutMillis, CreateSingleChatTimeoutLambda(this, handler))
        basicFuture { it.send(CMD_CREATE_SINGLE_CHAT, loginUid, UidRequest(uid), CreateSingleChatReplyHandler(this, timeoutJob, handler)) }
    }

    /**
     * Suspends until the callback resumes the continuation with the result, or with null.
     */
    suspend fun createSingleChat(uid: Long): ClusterOperationResult? = suspendCancellableCoroutine { continuation ->
        createSingleChat(uid, CreateSingleChatResume(continuation))
    }

    // ===========================================
    //                  联系人
    // ===========================================

    /**
     * 向 uid 发出好友请求; 成功后重新取好友请求
     */
    fun addContact(uid: Long, reqMsg: String) {
        // The user controller is told right after sending, without waiting for the reply.
        basicFuture(AddContactSender(this, AddContactRequest(uid, reqMsg)))
        userController(ContactRequestSentMarker(uid))
    }

    /**
     * 回复 sourceUid 的好友请求, status: 1 同意, 2 拒绝
     */
    fun ackContact(sourceUid: Long, status: Byte, rspMsg: String) {
        basicFuture(AddContactAckSender(this, AddContactAckRequest(sourceUid, status, rspMsg)))
    }

    /**
     * 删除联系人; 超时时回调 null
     */
    fun delContact(uid: Long, callback: (ReceivedBody?) -> Unit) {
        val timeoutJob = timeout(timeoutMillis, DelContactTimeoutLambda(this, callback))
        basicFuture(DelContactLambda(this, DelContactRequest(uid), timeoutJob) {
            // On success, every status-0 type 1 cluster whose other member is uid gets status 1,
            // which drops it from clusters.
            if ((it as? ClusterResultResponse)?.resultCode == 0) {
                clusters.filter { c -> c.clusterType == 1.toShort() && getFriendMember(c.clusterId, c.clusterType)?.memberUid == uid }
                        .forEach { c -> modifyCluster(c.clusterId, c.clusterType) { status = 1 } }
            }
            callback(it)
        })
    }

    /**
     * 删除好友请求, type: 1 请求我的, 2 我发出的; 超时时回调 null
     */
    fun delFriendRequests(type: Int, uids: LongArray, callback: (ReceivedBody?) -> Unit) {
        logInfo("-> 删除好友请求 type:$type uids:${uids.joinToString(transform = UidToString)}")
        val timeoutJob = timeout(timeoutMillis, DelFriendRequestTimeoutLambda(this, callback))
        // The body uses 1 for REQUEST_BY_ME and 0 for any other type: type 2 becomes 1 and type 1
        // becomes 0.
        basicFuture(DelFriendRequestSender(this, DelFriendRequestBody(if (type == REQUEST_BY_ME) 1 else 0, uids), timeoutJob) {
            // Any non-null reply removes the matching entries from memory, whatever its result
            // code; the database is not touched here.
            if (it != null && knownRequests.keys.removeAll { key -> key.second == type && key.first in uids }) {
                logInfo("<- 删除好友请求 本地已删除")
            }
            callback(it)
        })
    }

    /**
     * 全部好友请求(两种), 两种都取到后回调
     */
    fun loadAllFriendRequests(callback: (Collection<FriendRequestEntity>) -> Unit) {
        // Runs the top-level loadAllFriendRequests in this controller's coroutine scope.
        launch { loadAllFriendRequests(this@ClusterController, callback) }
    }

    /**
     * 保存取到的好友请求(type 1 请求我的, 2 我发出的), 返回其好友请求实体
     */
    internal fun onFriendRequestsReceived(type: Int, body: MemberEntriesResponse): List<FriendRequestEntity> {
        // A failed reply returns an empty list and keeps the requests already in memory.
        if (!body.isSuccess(body.resultCode)) return emptyList()
        val requests = body.entries.map {
            ContactRequestEntity(sourceUid = it.uid, timeTag = it.info.timeTag, type = type, status = it.info.status.toInt(),
                    reqMsg = it.info.reqMsg, reqTimestamp = it.info.reqTimestamp, reqCount = it.info.reqCount,
                    rspMsg = it.info.rspMsg, rspTimestamp = it.info.rspTimestamp)
        }
        // Every in-memory request of this type is replaced, so a uid the server no longer returns
        // drops out of memory. The database only receives inserts here.
        knownRequests.keys.removeAll { it.second == type }
        requests.forEach { knownRequests[it.sourceUid to type] = it }
        clusterDao.insertFriendRequests(requests)
        // Converts the stored requests to the callback's entity type, with 0 as the first
        // argument.
        return requests.map { FriendRequestEntity(0, it.sourceUid, it.type, it.reqMsg, it.reqTimestamp, it.reqCount, it.status) }
    }
}

/**
 * 取请求我的好友请求; 超时时回调空表
 */
internal fun dispatchLoadFriendRequestList(controller: ClusterController, callback: (List<FriendRequestEntity>) -> Unit) =
        loadFriendRequests(controller, ClusterController.CMD_FRIEND_REQUEST_LIST, ClusterController.REQUEST_TO_ME, callback)

/**
 * 取我发出的好友请求; 超时时回调空表
 */
internal fun dispatchLoadRequestFriendList(controller: ClusterController, callback: (List<FriendRequestEntity>) -> Unit) =
        loadFriendRequests(controller, ClusterController.CMD_REQUEST_FRIEND_LIST, ClusterController.REQUEST_BY_ME, callback)

internal fun friendRequestCallback(continuation: Continuation<List<FriendRequestEntity>>) = LoadAllFriendRequestsFriendCallback(continuation)

internal fun requestFriendCallback(continuation: Continuation<List<FriendRequestEntity>>) = LoadAllFriendRequestsRequestCallback(continuation)

private fun loadFriendRequests(controller: ClusterController, command: Int, type: Int, callback: (List<FriendRequestEntity>) -> Unit) {
    // done is read and written only under synchronized(controller), so the timeout, the reply and
    // the inactive-channel path together call callback at most once.
    var done = false
    val finish: (List<FriendRequestEntity>) -> Unit = { synchronized(controller) { if (!done) { done = true; callback(it) } } }
    // Uses a fixed 10_000 ms limit, independent of timeoutMillis; on expiry the callback gets an
    // empty list.
    val timeoutJob = controller.launch {
        kotlinx.coroutines.delay(10_000)
        finish(emptyList())
    }
    controller.basicFuture {
        // Replies of other types are ignored and leave the timeout running.
        it.send(command, controller.loginUid) { body ->
            if (body is MemberEntriesResponse) {
                timeoutJob.cancel()
                finish(controller.onFriendRequestsReceived(type, body))
            }
        }
    }
    // With BASIC inactive there is nothing to wait for, so the timeout is cancelled and an empty
    // list is delivered at once.
    if (!Medusa.isActive(Medusa.ChannelTag.BASIC)) {
        timeoutJob.cancel()
        finish(emptyList())
    }
}
