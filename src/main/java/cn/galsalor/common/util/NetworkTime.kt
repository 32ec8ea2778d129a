/*
 * Process-wide clock: the device time plus a volatile server-minus-local offset in milliseconds.
 * updateTime replaces that offset, and the seconds value truncates the millisecond one.
 */
package cn.galsalor.common.util

/**
 * 网络时间: 本机时间加上与服务器的时间差(签到/服务器时间后更新)
 */
class NetworkTime private constructor() {

    /** 服务器时间 - 本机时间, 毫秒 */
    @Volatile
    private var interval: Long = 0

    fun updateTime(serverTimeInterval: Long) {
        interval = serverTimeInterval
    }

    /** 毫秒 */
    val currentNetworkTime: Long
        get() = System.currentTimeMillis() + interval

    /** 秒 */
    val intCurrentNetworkTime: Int
        get() = (currentNetworkTime / 1000).toInt()

    companion object {
        private val instance = NetworkTime()

        @JvmStatic
        fun getInstance(): NetworkTime = instance
    }
}
