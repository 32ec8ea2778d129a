package cn.galsalor.utils

import android.content.Context
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.AccountEntity
import cn.galsalor.storage.preference.AccountPreference
import com.tencent.mmkv.MMKV

/**
 * 账户工具类
 */
object AccountUtils {
    /**
     * The login ID comes from two sources. getCurrentLoginId(), getOnlineLoginId() and
     * isLoginUser() ask the account controller. getLocalLoginId(), getLocalLoginid() and
     * getCurrentLoginId(context) read AccountPreference, which the method comments recommend
     * before other components finish initialising. getCurrentUser() can return null, so
     * getCurrentNickName() falls back to an empty string.
     */
    @JvmStatic
    fun accountList(): List<AccountEntity> = AccountPreference.getAccounts()

    /** 获取偏好设置数据 */
    @JvmStatic
    fun getAccountPreference(): MMKV = AccountPreference.getPreference()

    /**
     *
     * 获取当前登录用户的 loginId
     *
     */
    @JvmStatic
    fun getCurrentLoginId(): Long = ControlFactory.getAccountController().getCurrentLoginId()

    /**
     * 本地偏好设置保存的 loginId ，一般与 getLoginId() 拿到的相同
     * 在其他组件没有初始化完成前，一般使用本方法获取 loginId
     * 否则建议使用 getCurrentLoginId() 或 getLoginId() 替代使用本方法
     */
    @JvmStatic
    fun getCurrentLoginId(context: Context): Long = AccountPreference.getLoginId(context)

    /**
     * 获取当前登录 用户的昵称呢
     */
    @JvmStatic
    fun getCurrentNickName() = getCurrentUser()?.nickName ?: ""

    /**
     * 获取当前登录用户的信息
     */
    @JvmStatic
    fun getCurrentUser() = ControlFactory.mUserController?.getUserGeneralInfo(getCurrentLoginId())

    /**
     * 本地偏好设置保存的 loginId ，一般与 getLoginId() 拿到的相同
     * 在其他组件没有初始化完成前，一般使用本方法获取 loginId
     * 否则建议使用 getCurrentLoginId() 或 getLoginId() 替代使用本方法
     */
    @JvmStatic
    fun getLocalLoginId(): Long = AccountPreference.getLoginId(AppUtils.appContext)

    /**
     * 本地偏好设置保存的 loginId ，一般与 getLoginId() 拿到的相同
     * 在其他组件没有初始化完成前，一般使用本方法获取 loginId
     * 否则建议使用 getCurrentLoginId() 或 getLoginId() 替代使用本方法
     */
    @JvmStatic
    fun getLocalLoginid(): Long = AccountPreference.getLoginId(AppUtils.appContext)

    /**
     * 获取 登录使用的ID
     */
    @JvmStatic
    fun getLoginId(): Long = AccountPreference.getLoginId()

    /**
     *
     * 获取当前在线登录用户的 loginId
     *
     */
    @JvmStatic
    fun getOnlineLoginId(): Long = ControlFactory.getAccountController().getCurrentLoginId()

    /** 获取偏好设置数据 */
    @JvmStatic
    fun getPreference(): MMKV =  AccountPreference.getPreference()

    /** 是否已经登录过 */
    @JvmStatic
    fun hasLogged(): Boolean = AccountPreference.isAutoLogin()

    /**
     * The context argument does not change the result. This gives the same answer as hasLogged(),
     * since both read the auto-login flag.
     */
    @JvmStatic
    fun hasLogged(context: Context): Boolean = AccountPreference.isAutoLogin()

    /** 是否是游客模式登录 */
    @JvmStatic
    fun isGuest(): Boolean = ControlFactory.getAccountController().isGuest()

    /** 是否是当前已经登录的用户 */
    @JvmStatic
    fun isLoginUser(uid: Long) = getCurrentLoginId() == uid
}
