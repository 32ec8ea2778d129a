/*
 * Suppresses repeated taps by keeping one timer per key in a shared list. The companion check
 * finds or creates the timer for a key and returns true while a call falls inside that key's delay
 * window, meaning the call should be ignored.
 */
package cn.galsalor.liveroom.utils

import android.os.SystemClock

/**
 * 防连击
 */
class AntiShake {

    class OneClick(
        val methodName: String = "",
        var clickDelayTime: Long = 500,
        var lastTime: Long = 0
    ) {

        /**
         * With a 500 ms delay and lastTime 1000, a call at 1200 returns true and keeps lastTime,
         * while a call at 1600 returns false and moves lastTime to 1600.
         */
        fun check(): Boolean {
            var isWithinDelayTime = true
            val now: Long = SystemClock.elapsedRealtime()
            if (now - lastTime > clickDelayTime) {
                isWithinDelayTime = false
                lastTime = now
            }

            return isWithinDelayTime
        }
    }

    companion object {

        var mOneClickList = mutableListOf<OneClick>()

        fun <T> getDefaultFlag(clazz: Class<T>, methodName: String) = clazz.name + "." + methodName

        fun check(any: Any?, mDelayTime: Long = 0L): Boolean {
            val key = any?.toString() ?: Thread.currentThread().stackTrace.drop(2)
                .first { it.className != javaClass.name }.methodName
            for (oneClick in mOneClickList) {
                if (oneClick.methodName == key) {
                    return oneClick.check()
                }
            }
            // mDelayTime only takes effect when a key's timer is first created, and later calls
            // with another delay do not change it.
            OneClick(key).also { click ->
                if (mDelayTime > 0) {
                    click.clickDelayTime = mDelayTime
                }
                mOneClickList.add(click)
                return click.check()
            }
        }
    }
}
