/*
 * Keeps account state in the MMKV instance with ID "account": the last logged-in uid, the
 * auto-login flag and a JSON list of accounts. saveLogin writes all three, while saveLogout clears
 * only the flag, so the uid and the account list survive a logout.
 */
package cn.galsalor.storage.preference

import android.content.Context
import cn.galsalor.entity.AccountEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * 账户偏好设置(MMKV): 最近登录的 uid、是否自动登录、登录过的账户列表
 */
object AccountPreference {

    private const val KEY_LOGIN_ID = "LOGIN_ID"
    private const val KEY_AUTO_LOGIN = "AUTO_LOGIN"
    private const val KEY_ACCOUNTS = "ACCOUNTS"

    @JvmStatic
    fun getPreference(): MMKV = MMKV.mmkvWithID("account")

    @JvmStatic
    fun getLoginId(): Long = getPreference().getLong(KEY_LOGIN_ID, 0L)

    /**
     * The context argument is not used.
     */
    @JvmStatic
    fun getLoginId(context: Context): Long = getLoginId()

    @JvmStatic
    fun isAutoLogin(): Boolean = getPreference().getBoolean(KEY_AUTO_LOGIN, false)

    @JvmStatic
    fun getAccounts(): List<AccountEntity> {
        // A missing key, unparsable JSON or a JSON null all give an empty list.
        val json = getPreference().getString(KEY_ACCOUNTS, null) ?: return emptyList()
        return try {
            Gson().fromJson(json, object : TypeToken<List<AccountEntity>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 登录成功: 记下 uid 并把账户放到列表最前
     */
    @JvmStatic
    fun saveLogin(account: AccountEntity) {
        // Removes the same loginUid, then puts the account first; for example, [B, A] after
        // logging in as A becomes [A, B].
        val accounts = getAccounts().filter { it.loginUid != account.loginUid }
        getPreference().apply {
            putLong(KEY_LOGIN_ID, account.loginUid)
            putBoolean(KEY_AUTO_LOGIN, true)
            putString(KEY_ACCOUNTS, Gson().toJson(listOf(account) + accounts))
        }
    }

    /**
     * 退出登录: 不再自动登录
     */
    @JvmStatic
    fun saveLogout() {
        getPreference().putBoolean(KEY_AUTO_LOGIN, false)
    }
}
