/*
 * Maps a CPU usage rate onto four ordered load levels.
 */
package cn.galsalor.entity

/**
 * CPU使用状态
 *
 */
enum class CpuState {
    LOW, MEDIUM, HIGH, BUSY;

    companion object {

        /**
         * Buckets a percentage: 45 gives LOW, 50 MEDIUM, 75 HIGH, 90 or more BUSY; NaN fails every
         * test and also gives BUSY.
         */
        fun parse(rate: Float): CpuState {
            if (rate < 50f) {
                return LOW
            } else if (rate >= 50f && rate < 70f) {
                return MEDIUM
            } else if (rate >= 70 && rate < 90) {
                return HIGH
            } else return BUSY
        }
    }
}
