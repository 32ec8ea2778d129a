package cn.galsalor.storage.preference

import cn.galsalor.utils.AccountUtils
import com.tencent.mmkv.MMKV

/**
 * 快照时间标记(每个登录用户一份): 已保存的标记, 以及同步过程中暂存的下一个标记
 */
object TimeTagPreference {

    private const val KEY_CLUSTER_SNAP_TIME = "CLUSTER_SNAP_TIME"
    private const val KEY_CLUSTER_SNAP_TIME_CACHE = "CLUSTER_SNAP_TIME_CACHE"
    private const val KEY_SCHOOL_SNAP_TIME = "SCHOOL_SNAP_TIME"
    private const val KEY_SCHOOL_SNAP_TIME_CACHE = "SCHOOL_SNAP_TIME_CACHE"

    private fun preference(): MMKV = AppPreference.getPreference(AccountUtils.getCurrentLoginId())

    @JvmStatic
    fun getClusterSnapTime(): Long = preference().getLong(KEY_CLUSTER_SNAP_TIME, 0L)

    @JvmStatic
    fun saveClusterSnapTime(tag: Long) {
        preference().putLong(KEY_CLUSTER_SNAP_TIME, tag)
    }

    @JvmStatic
    fun getClusterSnapTimeCache(): Long = preference().getLong(KEY_CLUSTER_SNAP_TIME_CACHE, 0L)

    @JvmStatic
    fun cacheClusterSnapTime(tag: Long) {
        preference().putLong(KEY_CLUSTER_SNAP_TIME_CACHE, tag)
    }

    @JvmStatic
    fun clearClusterSnapTimeCache() {
        preference().remove(KEY_CLUSTER_SNAP_TIME_CACHE)
    }

    @JvmStatic
    fun getSchoolSnapTime(): Long = preference().getLong(KEY_SCHOOL_SNAP_TIME, 0L)

    @JvmStatic
    fun saveSchoolSnapTime(tag: Long) {
        preference().putLong(KEY_SCHOOL_SNAP_TIME, tag)
    }

    @JvmStatic
    fun getSchoolSnapTimeCache(): Long = preference().getLong(KEY_SCHOOL_SNAP_TIME_CACHE, 0L)

    @JvmStatic
    fun cacheSchoolSnapTime(tag: Long) {
        preference().putLong(KEY_SCHOOL_SNAP_TIME_CACHE, tag)
    }

    @JvmStatic
    fun clearSchoolSnapTimeCache() {
        preference().remove(KEY_SCHOOL_SNAP_TIME_CACHE)
    }
}
