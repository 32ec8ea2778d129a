/*
 * Wraps MMKV: initialize must run before any getter, and the getters return either the default
 * instance or a per-user instance with ID user_<uid>.
 */
package cn.galsalor.storage.preference

import android.content.Context
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * 应用偏好设置(MMKV): 全局一份, 每个登录用户一份
 */
object AppPreference {

    private const val KEY_DEVICE_IDENTIFY_CODE = "DEVICE_IDENTIFY_CODE"

    @JvmStatic
    fun mmkvInit(context: Context) {
        MMKV.initialize(context)
    }

    @JvmStatic
    fun getPreference(): MMKV = MMKV.defaultMMKV()

    @JvmStatic
    fun getPreference(uid: Long): MMKV = MMKV.mmkvWithID("user_$uid")

    /**
     * 设备标识码: 第一次取时生成并保存
     */
    @JvmStatic
    fun getDeviceIdentifyCode(context: Context): String {
        val pref = getPreference()
        // Generates a random UUID only when none is stored and saves it, so later calls return the
        // same value; the context is not used.
        return pref.getString(KEY_DEVICE_IDENTIFY_CODE, null) ?: UUID.randomUUID().toString().also {
            pref.putString(KEY_DEVICE_IDENTIFY_CODE, it)
        }
    }
}
