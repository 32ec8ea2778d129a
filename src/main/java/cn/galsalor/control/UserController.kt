package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.packet.UserIdRequest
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
 * 用户控制器(教室入口部分): 保存本地已知的用户资料, 查询本地库;
 * 向服务器同步用户资料(packet 模块)属于用户部分, 尚未接入: 待同步的用户只记入任务表
 */
class UserController : BaseController() {

    companion object {
        /** 用户隐私设置 */
        const val CMD_PRIVACY_SETTING = 0x0301_0012
    }

    private val users = ConcurrentHashMap<Long, UserGeneralEntity>()

    private val userDao = UserDao(this::fire)

    private val localContactDao = LocalContactDao()

    override fun onInit() {
    }

    /**
     * 用户资料(本地)
     */
    suspend fun userInfo(uid: Long, force: Boolean = false): UserGeneralEntity? = getUserGeneralInfo(uid)

    fun getUserGeneralInfo(uid: Long): UserGeneralEntity? = users[uid] ?: userDao.getUserById(uid)

    fun getUserInfo(uid: Long): UserGeneralEntity? = getUserGeneralInfo(uid)

    fun getUserConfigInfo(uid: Long): UserConfigEntity? = userDao.getUserConfig(uid)

    fun searchUsers(condition: String): List<UserGeneralEntity> = userDao.searchUser(condition)

    /**
     * 记下需要向服务器同步资料的用户(任务表, 时间标记 -1 表示待同步)
     */
    fun syncUserInfo(uids: LongArray) {
        userDao.saveUserTasks(uids.distinct().mapTo(mutableListOf()) { UserGeneralTaskEntity(0L, it, -1L, 0) })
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
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return null
        val deferred = CompletableDeferred<ReceivedBody>()
        connection.send(CMD_PRIVACY_SETTING, ControlFactory.getAccountController().getCurrentLoginId(), UserIdRequest(uid)) {
            deferred.complete(it)
        }
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }
}
