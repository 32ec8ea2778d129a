/*
 * Tallies network-quality samples for three sets of counters, and CPU-load samples for a fourth,
 * then serializes the counts into a JSON report. Callers feed one sample per call to increment,
 * gatewayIncrement, gateway2Increment or cpuMonitorIncrement, and each call bumps the matching
 * bucket and its group total. buildReport reads the counters without clearing them, so per-period
 * figures need a reset after each report. The two gateway strings are only stored and tested here;
 * reset and the report never touch them.
 */
package cn.galsalor.utils

import cn.galsalor.entity.CpuState
import cn.galsalor.entity.NetQuality
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException
import org.json.JSONObject

class NetQualityCounter {
    companion object {
        fun newInstance() = NetQualityCounter()
    }

    /**
     * Atomic counters keep concurrent increments from being lost, but each counter is read on its
     * own, so a report taken during sampling is not a single snapshot.
     */
    private val goodCount = AtomicInteger(0)
    private val normalCount = AtomicInteger(0)
    private val badCount = AtomicInteger(0)
    private val poorCount = AtomicInteger(0)
    private val notReachCount = AtomicInteger(0)
    private val totalCount = AtomicInteger(0)

    private val gatewayGoodCount = AtomicInteger(0)
    private val gatewayNormalCount = AtomicInteger(0)
    private val gatewayBadCount = AtomicInteger(0)
    private val gatewayPoorCount = AtomicInteger(0)
    private val gatewayNotReachCount = AtomicInteger(0)
    private val gatewayTotalCount = AtomicInteger(0)

    private val gateway2GoodCount = AtomicInteger(0)
    private val gateway2NormalCount = AtomicInteger(0)
    private val gateway2BadCount = AtomicInteger(0)
    private val gateway2PoorCount = AtomicInteger(0)
    private val gateway2NotReachCount = AtomicInteger(0)
    private val gateway2TotalCount = AtomicInteger(0)

    private val cpuLowCount = AtomicInteger(0)
    private val cpuMediumCount = AtomicInteger(0)
    private val cpuHighCount = AtomicInteger(0)
    private val cpuBusyCount = AtomicInteger(0)
    private val cpuTotalCount = AtomicInteger(0)

    /**
     * Volatile so a value set on one thread is seen by others without locking; the has-checks
     * below only test whether it is non-empty.
     */
    @Volatile var userGateway: String = ""
    @Volatile var netGateway: String = ""

    fun hasNetGateway(): Boolean = netGateway.isNotEmpty()
    fun hasUserGateway(): Boolean = userGateway.isNotEmpty()

    /**
     * Zeroes every counter in all four groups, one at a time, so an increment racing with reset
     * may survive in one counter and be cleared in another.
     */
    fun reset() {
        goodCount.set(0)
        normalCount.set(0)
        badCount.set(0)
        poorCount.set(0)
        notReachCount.set(0)
        totalCount.set(0)
        resetGatewayCounters()
        resetGateway2Counters()
        resetCpuCounters()
    }

    private fun resetGatewayCounters() {
        gatewayGoodCount.set(0)
        gatewayNormalCount.set(0)
        gatewayBadCount.set(0)
        gatewayPoorCount.set(0)
        gatewayNotReachCount.set(0)
        gatewayTotalCount.set(0)
    }

    private fun resetGateway2Counters() {
        gateway2GoodCount.set(0)
        gateway2NormalCount.set(0)
        gateway2BadCount.set(0)
        gateway2PoorCount.set(0)
        gateway2NotReachCount.set(0)
        gateway2TotalCount.set(0)
    }

    private fun resetCpuCounters() {
        cpuLowCount.set(0)
        cpuMediumCount.set(0)
        cpuHighCount.set(0)
        cpuBusyCount.set(0)
        cpuTotalCount.set(0)
    }

    /**
     * A quality outside the five named values falls into the else branch and counts only toward
     * the total, so total can exceed the bucket sum: GOOD, NORMAL and one other value give good 1,
     * normal 1, total 3.
     */
    fun increment(quality: NetQuality) {
        when (quality) {
            NetQuality.GOOD -> goodCount.incrementAndGet()
            NetQuality.NORMAL -> normalCount.incrementAndGet()
            NetQuality.BAD -> badCount.incrementAndGet()
            NetQuality.POOR -> poorCount.incrementAndGet()
            NetQuality.NOT_REACH -> notReachCount.incrementAndGet()
            else -> {}
        }
        totalCount.incrementAndGet()
    }

    fun gatewayIncrement(quality: NetQuality) {
        when (quality) {
            NetQuality.GOOD -> gatewayGoodCount.incrementAndGet()
            NetQuality.NORMAL -> gatewayNormalCount.incrementAndGet()
            NetQuality.BAD -> gatewayBadCount.incrementAndGet()
            NetQuality.POOR -> gatewayPoorCount.incrementAndGet()
            NetQuality.NOT_REACH -> gatewayNotReachCount.incrementAndGet()
            else -> {}
        }
        gatewayTotalCount.incrementAndGet()
    }

    fun gateway2Increment(quality: NetQuality) {
        when (quality) {
            NetQuality.GOOD -> gateway2GoodCount.incrementAndGet()
            NetQuality.NORMAL -> gateway2NormalCount.incrementAndGet()
            NetQuality.BAD -> gateway2BadCount.incrementAndGet()
            NetQuality.POOR -> gateway2PoorCount.incrementAndGet()
            NetQuality.NOT_REACH -> gateway2NotReachCount.incrementAndGet()
            else -> {}
        }
        gateway2TotalCount.incrementAndGet()
    }

    /**
     * There is no else branch here; each listed CpuState bumps its bucket, and the total rises on
     * every call.
     */
    fun cpuMonitorIncrement(state: CpuState) {
        when (state) {
            CpuState.LOW -> cpuLowCount.incrementAndGet()
            CpuState.MEDIUM -> cpuMediumCount.incrementAndGet()
            CpuState.HIGH -> cpuHighCount.incrementAndGet()
            CpuState.BUSY -> cpuBusyCount.incrementAndGet()
        }
        cpuTotalCount.incrementAndGet()
    }

    /**
     * Builds the report from the current values without resetting them, with clientAddr copied in
     * as localIP; a JSONException while filling the object makes the method return an empty string
     * rather than a partial report.
     */
    fun buildReport(clientAddr: String): String {
        return try {
            JSONObject().apply {
                put("good", goodCount.get())
                put("normal", normalCount.get())
                put("", badCount.get())
                put("poor", poorCount.get())
                put("notReach", notReachCount.get())
                put("total", totalCount.get())
                put("localIP", clientAddr)

                // Gateway keys appear only after at least one gateway sample, so consumers must
                // treat them as optional; a gatewayTotal of 0 omits all six.
                if (gatewayTotalCount.get() > 0) {
                    put("gatewayGood", gatewayGoodCount.get())
                    put("gatewayNormal", gatewayNormalCount.get())
                    put("gatewayBad", gatewayBadCount.get())
                    put("gatewayPoor", gatewayPoorCount.get())
                    put("getewayNotreach", gatewayNotReachCount.get())
                    put("gatewayTotal", gatewayTotalCount.get())
                }

                if (gateway2TotalCount.get() > 0) {
                    put("", gateway2GoodCount.get())
                    put("", gateway2NormalCount.get())
                    put("", gateway2BadCount.get())
                    put("", gateway2PoorCount.get())
                    put("", gateway2NotReachCount.get())
                    put("", gateway2TotalCount.get())
                }

                // The CPU section follows the same rule and is present only once
                // cpuMonitorIncrement has run since the last reset.
                if (cpuTotalCount.get() > 0) {
                    put("", cpuLowCount.get())
                    put("cpuMedium", cpuMediumCount.get())
                    put("cpuHigh", cpuHighCount.get())
                    put("cpuBusy", cpuBusyCount.get())
                    put("cpuTotal", cpuTotalCount.get())
                }
            }.toString()
        } catch (e: JSONException) {
            ""
        }
    }
}
