package cn.galsalor.control

import cn.galsalor.protocol.cluster.MemberOperationRequest
import cn.galsalor.storage.database.dao.ClusterDao
import cn.galsalor.storage.database.dao.SnapshotDao
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 群组控制器: 群组/联系人的同步与操作属于 IM 部分(另一议题), 这里是控制器的生命周期
 * 与本地库中群组、群成员的查询
 */
class ClusterController : BaseController() {

    internal val clusterDao = ClusterDao(this::fire)

    /**
     * 群命令的发送者: 当前登录用户
     */
    val loginUid: Long
        get() = AccountUtils.getCurrentLoginId()

    override fun onInit() {
    }

    /**
     * 当前用户在群中的成员记录
     */
    fun findSelfInCluster(clusterId: Long, clusterType: Short): ClusterMemberEntity? =
            clusterDao.getMemberInfo(clusterId, clusterType, AccountUtils.getCurrentLoginId())

    /**
     * 当前用户在群中的成员记录(群有效性检查用)
     */
    fun findSelfMember(clusterId: Long, clusterType: Short): ClusterMemberEntity? =
            findSelfInCluster(clusterId, clusterType)

    fun findMember(clusterId: Long, clusterType: Short, memberUid: Long): ClusterMemberEntity? =
            clusterDao.getMemberInfo(clusterId, clusterType, memberUid)

    /**
     * 群内状态正常的成员
     */
    fun listMembers(clusterId: Long, clusterType: Short): List<ClusterMemberEntity> =
            clusterDao.getMembers(clusterId, clusterType)

    /**
     * 与该用户的好友会话(类型 1)是否被隐藏
     */
    fun isClusterHidden(uid: Long): Boolean =
            clusterDao.getFriendClusters(longArrayOf(uid)).any { it.isHide }

    /**
     * 保存群消息标志(免打扰/置顶/隐藏)
     */
    fun updateMsgFlags(clusterId: Long, clusterType: Short, subType: Short, msgFlags: Int) {
        clusterDao.modifyCluster(clusterId, clusterType) { this.msgFlags = msgFlags }
    }

    /**
     * 快照缓存完成后, 按快照的时间标记标出需要同步的群: 资料标记不同的置 sync, 配置标记不同的
     * 置 syncConfig; 本地没有的群先建一条(默认待同步). 向服务器拉取属于 IM 部分
     */
    fun startSyncSnapshot() {
        val changed = ArrayList<ClusterEntity>()
        SnapshotDao().getAllClusterSnapshots().forEach { snap ->
            val cluster = clusterDao.getCluster(snap.clusterId, snap.clusterType)
            if (cluster == null) {
                changed.add(ClusterEntity(clusterId = snap.clusterId, clusterType = snap.clusterType))
            } else {
                var dirty = false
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
        if (changed.isNotEmpty()) clusterDao.insertCluster(changed, false)
    }

    /**
     * 向服务器取群成员, 回包后读本地库中的成员; 未连接或超时时为空
     */
    suspend fun fetchClusterMembers(clusterId: Long, clusterType: Short): List<ClusterMemberEntity> =
            suspendCancellableCoroutine { continuation ->
                val callback: (List<ClusterMemberEntity>) -> Unit = { if (continuation.isActive) continuation.resume(it) }
                val timeoutJob = timeout(timeoutMillis, GetRemoteClusterMembersTimeoutCallback().also {
                    it.controller = this
                    it.callback = callback
                })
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
    fun findClustersByCondition(condition: String): List<ClusterEntity> = clusterDao.searchClusters(condition)

    /**
     * 全部状态正常的群, 按显示名称排序
     */
    fun getAllClustersSorted(): List<ClusterEntity> = clusterDao.getClusters().sortedWith(DisplayNameComparator)
}
