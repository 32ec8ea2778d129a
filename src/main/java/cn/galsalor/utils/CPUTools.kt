/*
 * Measures CPU usage as a percentage, choosing the method by Android version. From Android O
 * onward it runs top once for this process and divides the process's CPU figure by a core count
 * taken from top's header line. On earlier versions it reads the aggregate cpu line of /proc/stat
 * and compares it with the previous sample kept in two fields, so each call measures the time
 * since the last one. Both paths run on the IO dispatcher and return 0 when anything throws.
 */
package cn.galsalor.utils

import android.os.Build
import android.os.Process
import android.text.TextUtils
import cn.galsalor.logger.LoggerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.RandomAccessFile

internal object CPUTools {

    private val logger = LoggerFactory.getLogger(this::class.java)

    /**
     * Total jiffies from the previous /proc/stat sample; it starts at 0, so the first rate covers
     * all time since boot.
     */
    private var mLastCpuTime = 0L

    /**
     * Idle jiffies from the same previous sample, kept in step with mLastCpuTime.
     */
    private var mLastCpuIdleTime = 0L

    private suspend fun getCpuData() = withContext(Dispatchers.IO) {
        runCatching {
            RandomAccessFile("/proc/stat", "r").use { raf ->
                raf.seek(0)
                val regex = "\\s+".toRegex()
                val ss: List<String> =
                    regex.split(raf.readLine().trim())
                // ss[0] is the "cpu" label; fields 1 to 7 are user, nice, system, idle, iowait,
                // irq and softirq jiffies.
                val cpuTime = (ss[1].toLong() + ss[2].toLong() + ss[3].toLong() + ss[4].toLong()
                        + ss[5].toLong() + ss[6].toLong() + ss[7].toLong())
                val cpuIdleTime = ss[4].toLong()
                // Usage is 100 × (1 − Δidle/Δtotal): for example, Δidle 300 and Δtotal 1000 give
                // 70.
                val rate =
                    100 * (1 - (cpuIdleTime - mLastCpuIdleTime).toFloat() / (cpuTime - mLastCpuTime))
                // Baselines are saved only after the rate is computed, so the next call measures
                // from this sample.
                mLastCpuIdleTime = cpuIdleTime
                mLastCpuTime = cpuTime
                rate
            }
        }.getOrNull() ?: 0f
    }

    /**
     * 8.0及以上通过top读取本进程的CPU使用率
     * 进程以核为单位统计，需除以内核数
     */
    private suspend fun getCpuDataForO() = withContext(Dispatchers.IO) {
        runCatching {
            val pid = Process.myPid()
            // -n 1 prints a single snapshot, and -p limits the process rows to this pid.
            val proc = Runtime.getRuntime().exec("top -n 1 -p $pid")
            val rate = try { proc.inputStream.bufferedReader().use { reader ->
                var indexArr: List<String> = emptyList()
                var valueArr: List<String> = emptyList()
                var line: String
                // Header lines come before process rows, so the %cpu/%idle header is captured
                // before the loop breaks on the matching process row.
                while (reader.readLine().also { line = it } != null) {
                    if (line.contains(pid.toString()) && line.contains("cn.galsalor")) {
                        valueArr = line.trim().split("\\s+".toRegex())
                        break
                    }
                    if (line.contains("%cpu") && line.contains("%idle")) {
                        indexArr = line.split("\\s+".toRegex())
                    }
                }

                var singleCpuRate = 0f
                var cpuKernelNum = 0
                if (indexArr.size > 5) {
                    // Header fields look like "800%cpu"; the text before '%' is kept, so total
                    // "800" gives 8 cores at the division below.
                    val total = indexArr[0].substring(0, indexArr[0].indexOf("%"))
                    val user = indexArr[1].substring(0, indexArr[1].indexOf("%"))
                    val nice = indexArr[2].substring(0, indexArr[2].indexOf("%"))
                    val sys = indexArr[3].substring(0, indexArr[3].indexOf("%"))
                    val idle = indexArr[4].substring(0, indexArr[4].indexOf("%"))
                    // If total is not all digits, cpuKernelNum stays 0 and the process rate is
                    // returned undivided.
                    if (TextUtils.isDigitsOnly(total)) {
                        cpuKernelNum = total.toInt() / 100
                    }
                    logger.debug { "[CPU检测] total:$total user:$user nice:$nice sys:$sys idle:$idle" }
                }
                if (valueArr.size > 9) {
                    // Column 8 of the process row is read as its CPU percent; for example, 160 on
                    // 8 cores becomes 20.
                    singleCpuRate = valueArr[8].toFloat()
                    logger.debug { "[CPU检测] 使用率：$singleCpuRate% CPU内核数量：$cpuKernelNum" }
                    if (cpuKernelNum > 0) {
                        singleCpuRate /= cpuKernelNum
                    }
                }
                singleCpuRate
            }
            } finally {
                // Runs even if parsing throws, so the top process is always ended.
                proc.destroy()
            }
            rate
        }.getOrNull() ?: 0f
    }

    suspend fun getCpuUseRate(): Float {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getCpuDataForO()
        } else {
            getCpuData()
        }
    }
}
