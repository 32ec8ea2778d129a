/*
 * Fetches user profiles over the BASIC Medusa connection and keeps them in the in-memory users map
 * and in UserDao. syncUserInfo records unknown uids as tasks with time tag -1 and state 0, then
 * requestUsers asks for them in batches. Each batch reply saves the profiles and rewrites their
 * tasks with the profile time tag and state 1. onLogin resends whatever fetchUserListTask still
 * returns. userInfo fetches a single profile and falls back to the known copy when the request
 * fails.
 */
package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.packet.ProfileQueryReply
import cn.galsalor.protocol.packet.UidListQuery
import cn.galsalor.protocol.packet.UserGeneralInfo
import cn.galsalor.protocol.packet.UserIdQuery
import cn.galsalor.protocol.packet.UserIdRequest
import cn.galsalor.protocol.packet.UserListReply
import cn.galsalor.storage.database.dao.LocalContactDao
import cn.galsalor.storage.database.dao.UserDao
import cn.galsalor.storage.database.entity.user.LocalContactEntity
import cn.galsalor.storage.database.entity.user.UserConfigEntity
import cn.galsalor.storage.database.entity.user.UserGeneralEntity
import cn.galsalor.storage.database.entity.user.UserGeneralTaskEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap

/**
 * 用户控制器: 向服务器(packet 模块)取用户资料, 保存在内存与本地库;
 * 待同步的用户先记入任务表(时间标记 -1), 取到资料后写回时间标记
 */
class UserController : BaseController() {

    /**
     * Command ids for the BASIC channel; USER_LIST_LIMIT caps how many uids go into one
     * CMD_USER_LIST request.
     */
    companion object {
        /** 用户隐私设置 */
        const val CMD_PRIVACY_SETTING = 0x0301_0012
        /** 一个用户的资料 */
        const val CMD_USER_PROFILE = 0x0301_0005
        /** 一批用户的资料(每次至多 255 个) */
        const val CMD_USER_LIST = 0x0301_0006
        private const val USER_LIST_LIMIT = 255
    }

    /**
     * In-memory profiles by uid, checked before the database in getUserGeneralInfo.
     */
    private val users = ConcurrentHashMap<Long, UserGeneralEntity>()

    /**
     * The DAO is given this controller's fire method.
     */
    private val userDao = UserDao(this::fire)

    private val localContactDao = LocalContactDao()

    override fun onInit() {
    }

    /**
     * 登录后补发上次未完成的同步任务
     */
    override fun onLogin() {
        // Only the uids of pending tasks are resent; an empty task list sends nothing.
        val pending = userDao.fetchUserListTask().map { it.userId }
        if (pending.isNotEmpty()) requestUsers(pending)
    }

    /**
     * 用户资料: force 为 false 时先用已知的; 向服务器取失败或超时时退回已知的
     */
    suspend fun userInfo(uid: Long, force: Boolean = false): UserGeneralEntity? {
        // Without force, a profile from memory or the database returns with no request.
        if (!force) {
            getUserGeneralInfo(uid)?.let { return it }
        }
        // With no connection, the known profile, which may be null, is returned instead of
        // failing.
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return getUserGeneralInfo(uid)
        val deferred = CompletableDeferred<ReceivedBody>()
        connection.send(CMD_USER_PROFILE, ControlFactory.getAccountController().getCurrentLoginId(), UserIdQuery(uid)) {
            deferred.complete(it)
        }
        // A timeout or a reply of another type both become null here.
        val reply = withTimeoutOrNull(timeoutMillis) { deferred.await() } as? ProfileQueryReply
        val profile = reply?.profile
        // Fails if there is no reply, the result code is not a success, or the reply has no
        // profile; each case falls back to the known copy.
        if (reply == null || !reply.isSuccess(reply.resultCode) || profile == null) {
            logWarn("用户资料失败 uid:$uid code:${reply?.resultCode}")
            return getUserGeneralInfo(uid)
        }
        // saveUsers returns one entity per input pair, so first() is this uid's fresh profile, now
        // cached and stored.
        return saveUsers(listOf(uid to profile)).first()
    }

    /**
     * Memory first, then the database; the result is not copied into the memory map.
     */
    fun getUserGeneralInfo(uid: Long): UserGeneralEntity? = users[uid] ?: userDao.getUserById(uid)

    fun getUserInfo(uid: Long): UserGeneralEntity? = getUserGeneralInfo(uid)

    fun getUserConfigInfo(uid: Long): UserConfigEntity? = userDao.getUserConfig(uid)

    fun searchUsers(condition: String): List<UserGeneralEntity> = userDao.searchUser(condition)

    /**
     * 同步用户资料: 尚不知道的用户记入任务表(时间标记 -1 表示待同步)后向服务器批量获取
     */
    fun syncUserInfo(uids: LongArray) {
        // Duplicates are dropped and known users skipped. For example, [3, 3, 8] with 8 already
        // known leaves [3].
        val unknown = uids.distinct().filter { getUserGeneralInfo(it) == null }
        if (unknown.isEmpty()) return
        // Each unknown uid is recorded as a pending task before any request is sent, so onLogin
        // can retry it if no reply comes.
        userDao.saveUserTasks(unknown.mapTo(mutableListOf()) { UserGeneralTaskEntity(0L, it, -1L, 0) })
        requestUsers(unknown)
    }

    /**
     * 按批向服务器取用户资料; 回包中的用户保存后, 其任务写回资料的时间标记
     */
    private fun requestUsers(uids: List<Long>) {
        // The uid list is split with averageAssignFixLength and USER_LIST_LIMIT, and each part is
        // sent as its own request.
        averageAssignFixLength(uids, USER_LIST_LIMIT).forEach { part ->
            basicFuture {
                it.send(CMD_USER_LIST, ControlFactory.getAccountController().getCurrentLoginId(), UidListQuery(part.toLongArray())) { body ->
                    val reply = body as? UserListReply ?: return@send
                    logInfo("<- 用户资料 ${reply.userList.size}/${part.size}")
                    val users = saveUsers(reply.userList.map { info -> info.uid to info.generalInfo })
                    // Only users present in the reply get state-1 tasks; uids the server left out
                    // keep their -1 task.
                    userDao.saveUserTasks(users.mapTo(mutableListOf()) { user -> UserGeneralTaskEntity(0L, user.uid, user.timeTag, 1) })
                }
            }
        }
    }

    private fun saveUsers(list: List<Pair<Long, UserGeneralInfo>>): List<UserGeneralEntity> {
        val entities = list.map { (uid, info) ->
            val avatar = ProtocolUtils.parseAvatarCompatible(info.avatarUrl)
            UserGeneralEntity(0L, uid, info.timeTag, info.loginMobile, info.nickName, info.gender, info.birthday,
                    info.location, info.sign, avatar, avatar, avatar)
        }
        // The memory map is updated before the database write.
        entities.forEach { users[it.uid] = it }
        userDao.saveUsers(entities)
        return entities
    }

    /**
     * 通讯录中绑定该用户的联系人
     */
    fun getContactInfoWithUid(uid: Long): List<LocalContactEntity>? = localContactDao.getContactInfoWithUid(uid)

    fun insertContactsInfo(contacts: List<LocalContactEntity>) = localContactDao.insertContactsInfo(contacts)

    /**
     * 用户隐私设置; 无回包时为 null
     */
    suspend fun getPrivacySetting(uid: Long): ReceivedBody? {
        // Returns the raw reply body with no type or result check; null means no connection or a
        // timeout.
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return null
        val deferred = CompletableDeferred<ReceivedBody>()
        connection.send(CMD_PRIVACY_SETTING, ControlFactory.getAccountController().getCurrentLoginId(), UserIdRequest(uid)) {
            deferred.complete(it)
        }
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }
}
