/*
 * Runs a two-part snapshot sync after login. It sends a cluster request and a school request, each
 * carrying the last saved time tag, and receives paged replies through onChannelRead. Each page is
 * handled on executor: matching pages are merged into the stored entities and a pending next tag
 * is cached. The last page posts to the main thread, which promotes or drops that pending tag.
 * Progress is broadcast through SyncState, and ALL_END is posted once both received flags are
 * true. onInit or resetSnapshots must reset the flags and syncState before a new cycle, because
 * ALL_END blocks any later update.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.ReceivedObserver
import cn.galsalor.medusa.protocol.ReceivedPack
import cn.galsalor.protocol.snapshot.ClusterSnapV2Info
import cn.galsalor.protocol.snapshot.ClusterSnapResponse
import cn.galsalor.protocol.snapshot.LastSnapTimeBody
import cn.galsalor.protocol.snapshot.CourseSnapV2Response
import cn.galsalor.protocol.snapshot.SnapRequest
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.dao.SnapshotDao
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotV2Entity
import cn.galsalor.storage.preference.TimeTagPreference
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.SequentialExecutor

import com.google.gson.Gson

import kotlinx.coroutines.launch

/**
 * Snapshot Controller V2
 * 获取群组/学校快照
 */
class SnapshotController : BaseController(), ReceivedObserver {

    /**
     * Set from AccountUtils in onInit and passed to every send; at construction it is still 0L, so
     * the init log prints 0.
     */
    private var userId: Long = 0L
    @Volatile private var clusterReceived = false      //是否接收到群组快照请求反馈
    @Volatile private var schoolReceived = false       //是否接收到课程快照请求反馈

    private val snapshotDao = SnapshotDao()
    /**
     * Every received page is queued here, and completion work is posted from it to the main
     * thread.
     */
    private val executor = SequentialExecutor.newInstance()
    /**
     * IDLE is only assigned directly and is never broadcast; every other state goes through
     * updateSyncState.
     */
    private var syncState = SyncState.IDLE

    /**
     * 快照同步阶段
     */
    enum class SyncState {
        /**
         * A non-guest cycle posts START_SYNCING, then CLUSTER_END and COURSE_END in whichever
         * order their last pages finish, then ALL_END; guests go straight from START_SYNCING to
         * ALL_END.
         */
        IDLE,
        START_SYNCING,
        CLUSTER_END,
        COURSE_END,
        ALL_END,
    }

    init {
        logInfo("Snapshot Controller initialized with User $userId")
        addObserver(this)
    }

    /**
     * 更新同步状态
     */
    private fun updateSyncState(state: SyncState) {
        // ALL_END is terminal: later posts are dropped until onInit or resetSnapshots resets syncState, so
        // onSnapSyncComplete runs at most once per cycle.
        if (syncState != SyncState.ALL_END) {
            syncState = state
            logDebug("Sync ===> Post $state")
            // The new state is broadcast first; when it is ALL_END, onSnapSyncComplete runs right
            // after that broadcast.
            fire(state)
            if (syncState == SyncState.ALL_END) {
                onSnapSyncComplete()
            }
        }
    }

    /**
     * 转换为群组缓存
     */
    private fun toClusterEntities(list: List<ClusterSnapV2Info>): List<ClusterSnapshotV2Entity> {
        // Output keeps input order and length. Each item is merged into its stored entity keyed by
        // clusterId and clusterType, or into a new one if none exists, so fields the server leaves
        // null keep their stored values.
        val entities = ArrayList<ClusterSnapshotV2Entity>(list.size)
        list.forEach { item ->
            val old = snapshotDao.getClusterSnapshot(item.clusterId, item.clusterType)
            val entity = old ?: ClusterSnapshotV2Entity(item.clusterId, item.clusterType)
            // Flags are always overwritten and kept as the low 16 bits, so a value whose Int form
            // is -1 is stored as 65535.
            entity.flags = item.clusterFlags.toInt() and 0xFFFF
            item.clusterInfoTimeTag?.let { entity.infoTimeTag = it }
            // Status keeps only the low 8 bits: -1 becomes 255.
            item.clusterStatus?.let { entity.status = it.toInt() and 0xFF }
            item.userConfigTimeTag?.let { entity.configTimeTag = it }
            item.readCursorMsgId?.let { entity.readCursorMsgId = it }
            item.lastMsgId?.let { entity.lastMsgId = it }
            item.displayableMsgNum?.let { entity.displayableMsgNum = it }
            item.atMsgFlag?.let { entity.atMsgFlag = it }
            // The five last-message fields are replaced together only when lastMsg is present;
            // msgData is stored as a Gson JSON string.
            item.lastMsg?.let { msg ->
                entity.lastDisplayableMsgId = msg.msgId
                entity.lastDisplayableMsgSourceUid = msg.sourceUid
                entity.lastMsgType = msg.msgType
                entity.lastDisplayableMsg = Gson().toJson(msg.msgData)
                entity.lastDisplayableMsgTimestamp = msg.timestamp
            }
            entities.add(entity)
        }
        return entities
    }

    /**
     * 处理群组快照响应
     */
    private fun handleClusterSnapResponse(response: ClusterSnapResponse) {
        // statusCode is zero-based and typeCode is the page count, so statusCode 0 with typeCode 3
        // logs as page 1 of 3.
        logInfo("[群组快照] -> 开始处理 (${response.statusCode.toInt() + 1} / ${response.typeCode}) " +
                        "lastSnapTime:${response.userTimestamp} nextSnapTime:${response.infoTimestamp}")
        // Read once per page and reused in the main-thread post below. This class changes the
        // saved tag only at the end of a cycle, so all pages of one reply compare against the same
        // value. A page whose userTimestamp differs is not stored, but it can still finish the
        // cycle.
        val localTag = TimeTagPreference.getClusterSnapTime()
        if (response.isSuccess(response.resultCode) && localTag == response.userTimestamp) {
            // infoTimestamp goes only to the pending cache; it becomes the saved tag in
            // saveClusterSnapCache after a successful last page.
            TimeTagPreference.cacheClusterSnapTime(response.infoTimestamp)
            val entities = ArrayList<ClusterSnapshotV2Entity>()
            // Top and pending clusters go to the same store in one put; nothing is written when
            // both lists are empty.
            val top = toClusterEntities(response.clusters)
            val pending = toClusterEntities(response.pendingClusters)
            entities.addAll(top)
            entities.addAll(pending)
            if (entities.isNotEmpty()) {
                logInfo("[群组快照] -> 插入群组快照:${entities.size}")
                snapshotDao.putClusterSnapshots(entities, false)
            }
        }
        // Last-page check: with typeCode 3 it matches only statusCode 2.
        if (response.statusCode.toInt() + 1 == response.typeCode.toInt()) {
            logInfo("[群组快照] -> 群组快照缓存完成")
            executor.postToMainThread {
                // Only the last page decides this. A failure there drops the pending tag, so the
                // next request resends the old saved tag.
                if (response.isSuccess(response.resultCode) && localTag == response.userTimestamp) {
                    saveClusterSnapCache()
                } else {
                    TimeTagPreference.clearClusterSnapTimeCache()
                }
                // CLUSTER_END is posted before clusterReceived is set; if the school side finished
                // earlier, the check below then posts ALL_END.
                updateSyncState(SyncState.CLUSTER_END)
                this@SnapshotController.clusterReceived = true
                // clusterController is told to start its own snapshot sync whether or not this
                // reply succeeded.
                clusterController { startSyncSnapshot() }
                if (clusterReceived && schoolReceived && syncState != SyncState.ALL_END) {
                    updateSyncState(SyncState.ALL_END)
                }
            }
        }
    }

    /**
     * 处理学校快照响应
     */
    @Synchronized
    private fun handleSchoolSnapResponse(response: CourseSnapV2Response) {
        // Uses the same paging, tag check and completion flow as the cluster handler. Each course
        // yields one course entity plus one lesson entity per class snapshot.
        logInfo("[学校快照] -> 开始处理 (${response.statusCode.toInt() + 1} / ${response.typeCode}) " +
                        "lastSnapTime:${response.userTimestamp} nextSnapTime:${response.infoTimestamp}")
        val localTag = TimeTagPreference.getSchoolSnapTime()
        if (response.isSuccess(response.resultCode) && localTag == response.userTimestamp) {
            TimeTagPreference.cacheSchoolSnapTime(response.infoTimestamp)
            val clsEntities = ArrayList<LessonSnapshotV2Entity>()
            // For each course, its class snapshots are merged into stored lessons keyed by sid,
            // courseId and cid and collected into clsEntities; the course is then merged by sid
            // and courseId. Example: two courses with three and zero classes give two course
            // entities and three lesson entities.
            val crsEntities = response.courses.mapTo(ArrayList<CourseSnapshotV2Entity>(response.courses.size)) { item ->
                item.classSnaps.mapTo(ArrayList<LessonSnapshotV2Entity>(item.classSnaps.size))  { cls ->
                    val old = snapshotDao.getLessonSnapshot(item.sid, item.courseId, cls.cid)
                    val entity = old ?: LessonSnapshotV2Entity(item.sid, item.courseId, cls.cid)
                    // flags are copied as is, while status, prelectStatus and identity keep only
                    // their low 8 bits.
                    entity.flags = cls.flags
                    cls.infoTimeTag?.let { entity.infoTimeTag = it }
                    cls.type?.let { entity.type = it.toInt() }
                    cls.status?.let { entity.status = it.toInt() and 0xFF }
                    cls.prelectStatus?.let { entity.prelectStatus = it.toInt() and 0xFF }
                    cls.startTime?.let { entity.startTime = it }
                    cls.vodTimeTag?.let { entity.vodTimeTag = it }
                    cls.identityTimeTag?.let { entity.identityTimeTag = it }
                    cls.identity?.let { entity.identity = it.toInt() and 0xFF }
                    entity
                }.also {
                    if (it.isNotEmpty()) {
                        clsEntities.addAll(it)
                    }
                }
                val old = snapshotDao.getCourseSnapshot(item.sid, item.courseId)
                val entity = old ?: CourseSnapshotV2Entity(item.sid, item.courseId)
                entity.flags = item.flags
                item.infoTimeTag?.let { entity.infoTimeTag = it }
                item.type?.let { entity.type = it.toInt() }
                item.status?.let { entity.status = it.toInt() and 0xFF }
                item.identityTimeTag?.let { entity.identityTimeTag = it }
                item.autoPayIdentity?.let { entity.autoPayIdentity = it.toInt() and 0xFF }
                entity
            }
            // Courses are written before lessons; each put is skipped when its list is empty.
            if (crsEntities.isNotEmpty()) {
                logInfo("[学校快照] -> 插入课程快照:${crsEntities.size}")
                snapshotDao.putCourseSnapshots(crsEntities, false)
            }
            if (clsEntities.isNotEmpty()) {
                logInfo("[学校快照] -> 插入课节快照:${clsEntities.size}")
                snapshotDao.putLessonSnapshots(clsEntities, false)
            }
        }
        if (response.statusCode.toInt() + 1 == response.typeCode.toInt()) {
            logInfo("[学校快照] -> 学校快照缓存完成")
            executor.postToMainThread {
                if (response.isSuccess(response.resultCode) && localTag == response.userTimestamp) {
                    saveSchoolSnapCache()
                } else {
                    TimeTagPreference.clearSchoolSnapTimeCache()
                }
                updateSyncState(SyncState.COURSE_END)
                this@SnapshotController.schoolReceived = true
                schoolController { startSyncSnapshot() }
                if (clusterReceived && schoolReceived && syncState != SyncState.ALL_END) {
                    updateSyncState(SyncState.ALL_END)
                }
            }
        }
    }

    /**
     * 保存群组缓存
     */
    private fun saveClusterSnapCache(){
        // Only a positive pending tag is promoted to the saved tag and then cleared; zero leaves
        // the saved tag untouched.
        val tag = TimeTagPreference.getClusterSnapTimeCache()
        if (tag > 0L) {
            TimeTagPreference.saveClusterSnapTime(tag)
            TimeTagPreference.clearClusterSnapTimeCache()
        }
    }

    /**
     * 保存学校缓存
     */
    private fun saveSchoolSnapCache() {
        val tag = TimeTagPreference.getSchoolSnapTimeCache()
        if (tag > 0L) {
            TimeTagPreference.saveSchoolSnapTime(tag)
            TimeTagPreference.clearSchoolSnapTimeCache()
        }
    }

    /**
     * 快照同步完成后的回调
     */
    private fun onSnapSyncComplete() {
        // Reached once per cycle from updateSyncState; it only logs.
        logInfo("同步快照完成 开始执行后续数据同步")

    }

    /**
     *  请求群组快照
     */
    private fun requestClusterSnapshot() {
        // A saved tag of 0L marks a full request; after sending, the stored cluster snapshots are
        // cleared in a launched coroutine.
        val localTimestamp = TimeTagPreference.getClusterSnapTime()
        val request = LastSnapTimeBody(localTimestamp)
        logInfo("[群组快照] ===> 请求群组快照V2 tag : $localTimestamp")
        if (isLoginOnline()) {
            basicFuture {
                it.send(50725886, userId, body = request)
            }
            launch {
                if (localTimestamp == 0L) {
                    snapshotDao.clearClusterSnapshots() //首次请求清除群组缓存
                }
            }
        } else {
            // Offline, nothing is sent and clusterReceived stays false, so no reply can lead to
            // ALL_END in this cycle.
            logWarn("<=== 请求群组快照: 用户离线，无法发送")
        }
    }

    /**
     * 请求学校快照
     */
    private fun requestSchoolSnapshot() {
        // Mirrors the cluster request: SnapRequest carries the saved school tag, and a 0L tag
        // clears the stored school snapshots after sending.
        val localTimestamp = TimeTagPreference.getSchoolSnapTime()
        val request = SnapRequest(localTimestamp)
        logInfo("[学校快照] ===> 请求学校快照V2 tag : $localTimestamp")
        if (isLoginOnline()) {
            basicFuture {
                it.send(67372030, userId, body = request)
            }
            launch {
                if (localTimestamp == 0L) {
                    snapshotDao.clearSchoolSnapshots()    //首次请求清除学校缓存
                }
            }
        } else {
            logWarn("<=== 请求学校快照 -> 用户离线，无法发送")
        }
    }

    /**
     * 清除群组快照缓存
     */
    fun clearSnapshotCache() {
        // Time tags are left as they are, so the next cluster request still sends the saved tag.
        snapshotDao.clearClusterSnapshots()
    }

    /**
     * 清除学校快照缓存
     */
    fun clearSnapshotStore() {
        snapshotDao.clearSchoolSnapshots()
    }

    /**
     * 获取群组快照缓存信息
     */
    fun getClusterSnapshots(): List<ClusterSnapshotV2Entity> {
        return snapshotDao.getAllClusterSnapshots()
    }

    /**
     * 获取课程快照缓存信息
     */
    fun getCourseSnapshots(): List<CourseSnapshotV2Entity> {
        return snapshotDao.getAllCourseSnapshots()
    }

    /**
     * 获取课节快照缓存信息
     */
    fun getLessonSnapshots(): List<LessonSnapshotV2Entity> {
        return snapshotDao.getAllLessonSnapshots()
    }

    /**
     * 重置整个快照数据库
     */
    fun resetSnapshots() {
        // Does nothing when offline. Otherwise it resets the database and both saved tags to 0L,
        // so the requests below are full requests that also clear their stores. syncState is set
        // to IDLE directly because ALL_END would otherwise block START_SYNCING.
        if (isLoginOnline()) {
            ObjectBox.reset()
            logInfo("重新同步快照信息")
            TimeTagPreference.saveSchoolSnapTime(0L)
            TimeTagPreference.saveClusterSnapTime(0L)
            syncState = SyncState.IDLE
            clusterReceived = false
            schoolReceived = false
            updateSyncState(SyncState.START_SYNCING)
            if (!ControlFactory.mAccountController.isGuest()){
                requestClusterSnapshot()
                requestSchoolSnapshot()
            } else {
                updateSyncState(SyncState.ALL_END)
            }
        }
    }

    override fun onChannelRead(tag: Medusa.ChannelTag, msg: ReceivedPack) {
        // Dispatches on the same command numbers used when sending. Each body is cast to its reply
        // type, and handling is queued on executor so this callback returns at once.
        when (msg.header.command) {
            50725886 -> {
                val response = msg.body as ClusterSnapResponse
                logInfo("[群组快照] <=== 接收到群组快照V2 ${response.statusCode.toInt() + 1}/${response.typeCode} top:${response.clusters.size} clusters:${response.pendingClusters.size}")
                executor.execute {
                    handleClusterSnapResponse(response)
                }
            }
            67372030 -> {
                val response = msg.body as CourseSnapV2Response
                logInfo("[学校快照] <=== 接收到学校快照V2 ${response.statusCode.toInt() + 1}/${response.typeCode} courses:${response.courses.size}")
                executor.execute {
                    handleSchoolSnapResponse(response)
                }
            }
        }
    }

    override fun onInit() {
        // userId is reassigned only when the login id changed; the sync state and both flags are
        // reset every time.
        if (userId != AccountUtils.getCurrentLoginId()) {
            userId = AccountUtils.getCurrentLoginId()
            logInfo("当前用户ID：$userId")
        }
        syncState = SyncState.IDLE
        clusterReceived = false
        schoolReceived = false
    }

    override fun onLogin() {
        super.onLogin()
        // onInit must run before START_SYNCING is posted, since it clears an ALL_END left from the
        // last cycle.
        onInit()
        updateSyncState(SyncState.START_SYNCING)
        // Guests request nothing and go directly to ALL_END, which also runs onSnapSyncComplete.
        if (!ControlFactory.mAccountController.isGuest()) {
            requestClusterSnapshot()
            requestSchoolSnapshot()
        } else {
            updateSyncState(SyncState.ALL_END)
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Undoes the addObserver call from init.
        removeObserver(this)
    }
}
