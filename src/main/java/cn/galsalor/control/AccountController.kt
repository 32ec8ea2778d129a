/*
 * Logs an account in over Medusa's BASIC channel, keeps the resulting AccountEntity and passes
 * each outcome to fire as a LoginState. login starts a timeout and sends the login command, and a
 * reply cancels that timeout. On success it saves the account to AccountPreference, marks the
 * session online and runs ControlFactory.loggedInit before firing LOGIN_SUCCESS. logout changes
 * only local state and preferences.
 */
package cn.galsalor.control

import cn.galsalor.entity.AccountEntity
import cn.galsalor.medusa.Medusa
import cn.galsalor.protocol.auth.ForceTheSpecifiedDeviceToExit
import cn.galsalor.protocol.auth.ForceTheSpecifiedDeviceToExitSend
import cn.galsalor.protocol.auth.LoginReceivedBody
import cn.galsalor.protocol.auth.LoginSendBody
import cn.galsalor.storage.preference.AccountPreference
import kotlinx.coroutines.Job

/**
 * 账户控制器: 在 BASIC 通道上登录, 结果通过 EyeOfGod 发出 LoginState
 */
class AccountController : BaseController() {

    companion object {
        /** 登录 */
        const val CMD_LOGIN = 0x0201_0008

        /** 让本账号在另一台设备上的登录下线 */
        const val CMD_FORCE_DEVICE_EXIT = 0x0104_0006

        /** 登录失败(超时或回包无法解析)时的结果码 */
        const val CODE_NO_REPLY = -1
    }

    /**
     * Each constant is one shared object, so uid and code are overwritten just before every fire
     * of that state.
     */
    enum class LoginState {
        LOGIN_SUCCESS,
        LOGIN_FAILED,
        LOGIN_OUT,
        LOGIN_KICK_OUT;

        /** 登录的 uid (失败时为 0) */
        var uid: Long = 0

        /** 服务器结果码 */
        var code: Int = 0
    }

    @Volatile
    private var onlineLogin = false

    private var currentAccount: AccountEntity? = null

    private var loginTimeout: Job? = null

    val accountList: List<AccountEntity> get() = AccountPreference.getAccounts()

    override fun onInit() {
    }

    /**
     * Falls back to the id saved in AccountPreference when no login has succeeded in this process.
     */
    fun getCurrentLoginId(): Long = currentAccount?.loginUid ?: AccountPreference.getLoginId()

    fun isOnlineLogin(): Boolean = onlineLogin

    fun isGuest(): Boolean = currentAccount?.isGuest() ?: false

    /**
     * 登录; BASIC 通道签到后才可调用
     */
    fun login(account: String, accountType: Byte, ticket: String, authType: Byte) {
        logInfo("login $account type:$accountType")
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC)
        if (connection == null) {
            // Without a BASIC connection, failure is reported at once with code -1 and no timeout
            // is started.
            onLoginFailed(0, CODE_NO_REPLY)
            return
        }
        // Cancelling the previous timer first keeps a stale timeout from failing this newer
        // attempt.
        loginTimeout?.cancel()
        loginTimeout = timeout(timeoutMillis) {
            onLoginFailed(0, CODE_NO_REPLY)
        }
        // 0 fills the position where forceTheSpecifiedDeviceToExit passes the current login id.
        connection.send(CMD_LOGIN, 0, LoginSendBody(account, ticket, accountType, authType)) { body ->
            loginTimeout?.cancel()
            val reply = body as? LoginReceivedBody
            // A reply of another type fails with -1. A nonzero result code fails with that code.
            if (reply == null || reply.resultCode != 0) {
                onLoginFailed(0, reply?.resultCode ?: CODE_NO_REPLY)
                return@send
            }
            val entity = AccountEntity(
                account, accountType, ticket, authType, reply.data.uid,
                reply.data.serverTime.toLong()
            )
            currentAccount = entity
            onlineLogin = true
            AccountPreference.saveLogin(entity)
            ControlFactory.loggedInit()
            logInfo("登录成功 uid:${entity.loginUid}")
            fire(LoginState.LOGIN_SUCCESS.apply {
                uid = entity.loginUid
                code = 0
            })
        }
    }

    private fun onLoginFailed(uid: Long, code: Int) {
        onlineLogin = false
        logWarn("登录失败 code:$code")
        fire(LoginState.LOGIN_FAILED.apply {
            this.uid = uid
            this.code = code
        })
    }

    /**
     * 让本账号登录在指定设备(客户端类型、版本、标识、系统、IP)上的连接下线; 回调是否成功
     */
    fun forceTheSpecifiedDeviceToExit(
        clientType: Int, clientVer: String, clientFlag: String, clientOSFlag: Byte, clientIp: Int,
        callback: (Boolean) -> Unit
    ) {
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC)
        if (connection == null) {
            callback(false)
            return
        }
        connection.send(CMD_FORCE_DEVICE_EXIT, getCurrentLoginId(),
            ForceTheSpecifiedDeviceToExitSend(clientType, clientVer, clientFlag, clientOSFlag, clientIp)) {
            // A missing or differently typed reply counts as failure, the same as a nonzero result
            // code.
            callback((it as? ForceTheSpecifiedDeviceToExit)?.resultCode == 0)
        }
    }

    /**
     * 退出登录: 本地下线, 通道保持以便再次登录
     */
    fun logout() {
        // Repeated calls fire LOGIN_OUT only once. currentAccount is kept, so getCurrentLoginId
        // still returns its uid afterwards.
        if (!onlineLogin) return
        onlineLogin = false
        AccountPreference.saveLogout()
        fire(LoginState.LOGIN_OUT.apply {
            uid = currentAccount?.loginUid ?: 0
            code = 0
        })
    }
}
