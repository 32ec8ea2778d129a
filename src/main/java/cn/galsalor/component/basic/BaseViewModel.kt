/*
 * Provides a base view model that subscribes to app-wide events on EyeOfGod.default when it is
 * built. It relays each event into a LiveData for the UI to observe and cancels every subscription
 * when it is cleared. Login state events and system custom messages first call overridable hooks,
 * and the value is posted afterwards. Subclasses react by overriding these hooks; the toast,
 * progress and dialogMsg fields are not written in this class.
 */
package cn.galsalor.component.basic

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.control.AccountController
import cn.galsalor.control.BasicController
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.auth.DeviceLoginStatus
import cn.galsalor.protocol.auth.LoginInfoChanged
import cn.galsalor.protocol.basic.NewLoadBalanceReceivedBody
import cn.galsalor.protocol.basic.SystemCustomMessage
import cn.galsalor.utils.EyeOfGod

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val toast = MutableLiveData<String>()
    val progress = MutableLiveData<Boolean>()
    val dialogMsg = MutableLiveData<String?>()
    val lbResult = MutableLiveData<Int>()
    val systemCustomMessage = MutableLiveData<SystemCustomMessage>()
    /**
     * The logger is named after the runtime subclass, because javaClass reflects the concrete
     * type.
     */
    private val logger: Logger = LoggerFactory.getLogger(javaClass.simpleName)

    val basicState = MutableLiveData<BasicController.BasicState>()
    val networkState = MutableLiveData<BasicController.NetworkState>()
    val connectState = MutableLiveData<BasicController.ConnectState>()
    val loginState = MutableLiveData<AccountController.LoginState>()
    val loginDeviceLoginState = MutableLiveData<DeviceLoginStatus>()
    val loginInfoState = MutableLiveData<LoginInfoChanged>()

    private val loginStateFollow: EyeOfGod.EyeOfGodFollow
    private val loginDeviceLoginStatusFollow: EyeOfGod.EyeOfGodFollow
    private val loginInfoFollow: EyeOfGod.EyeOfGodFollow
    private val basicStateFollow: EyeOfGod.EyeOfGodFollow
    private val networkStateFollow: EyeOfGod.EyeOfGodFollow
    private val connectStateFollow: EyeOfGod.EyeOfGodFollow
    private val loadBalanceFollow: EyeOfGod.EyeOfGodFollow
    private val systemCustomMessageFollow: EyeOfGod.EyeOfGodFollow

    init {
        // For login events, the specific hook runs first, then onLoginStateChanged, then the
        // LiveData post. A state other than the four that are checked reaches only the last two
        // steps.
        loginStateFollow = EyeOfGod.default.follow(AccountController.LoginState::class.java, true) { state ->
            if (state == AccountController.LoginState.LOGIN_SUCCESS) {
                this@BaseViewModel.onLogin()
            } else if (state == AccountController.LoginState.LOGIN_OUT || state == AccountController.LoginState.LOGIN_KICK_OUT) {
                this@BaseViewModel.onLogout()
            } else if (state == AccountController.LoginState.LOGIN_FAILED) {
                // Only a failed state supplies its uid and code to the hook.
                this@BaseViewModel.onLoginFailed(state.uid, state.code)
            }
            this@BaseViewModel.onLoginStateChanged(state)
            // postValue lets these callbacks run on any thread, and observers receive the value
            // later on the main thread. If several posts arrive before delivery, only the last may
            // be seen.
            this@BaseViewModel.loginState.postValue(state)
        }
        loginDeviceLoginStatusFollow = EyeOfGod.default.follow(DeviceLoginStatus::class.java, false) {
            this@BaseViewModel.loginDeviceLoginState.postValue(it)
        }
        loginInfoFollow = EyeOfGod.default.follow(LoginInfoChanged::class.java, false) {
            this@BaseViewModel.loginInfoState.postValue(it)
        }
        basicStateFollow = EyeOfGod.default.follow(BasicController.BasicState::class.java, true) {
            this@BaseViewModel.basicState.postValue(it)
        }
        networkStateFollow = EyeOfGod.default.follow(BasicController.NetworkState::class.java, true) {
            this@BaseViewModel.networkState.postValue(it)
        }
        connectStateFollow = EyeOfGod.default.follow(BasicController.ConnectState::class.java, true) {
            this@BaseViewModel.connectState.postValue(it)
        }
        loadBalanceFollow = EyeOfGod.default.follow(NewLoadBalanceReceivedBody::class.java, true) {
            // Only the result code is kept; the rest of the load-balance body is dropped.
            this@BaseViewModel.lbResult.postValue(it.resultCode)
        }
        systemCustomMessageFollow = EyeOfGod.default.follow(SystemCustomMessage::class.java, false) {
            // The hook runs before observers of systemCustomMessage are updated.
            onSystemCustomMessage(it)
            systemCustomMessage.postValue(it)
        }
    }

    open fun getString(resId: Int, vararg formatArgs: Any): String {
        // Strings are resolved through the application held by EOContextHolder, not through this
        // model's own application reference.
        return EOContextHolder.app().getString(resId, *formatArgs)
    }

    protected fun logDebug(receive: () -> String) {
        logger.debug(receive)
    }

    open fun onLoginStateChanged(state: AccountController.LoginState) {}

    open fun onLogin() {}

    open fun onLogout() {}

    open fun onLoginFailed(uid: Long, code: Int) {}

    open fun onSystemCustomMessage(msg: SystemCustomMessage) {}

    /**
     * Every subscription opened in init is cancelled here. A new follow added above needs a
     * matching cancel, or its callback keeps posting into this model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        loadBalanceFollow.cancel()
        systemCustomMessageFollow.cancel()
        loginStateFollow.cancel()
        basicStateFollow.cancel()
        connectStateFollow.cancel()
        networkStateFollow.cancel()
        loginDeviceLoginStatusFollow.cancel()
        loginInfoFollow.cancel()
    }
}
