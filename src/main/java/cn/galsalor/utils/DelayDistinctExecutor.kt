/*
 * Debounces work by integer key: each submit cancels the job still waiting under that key and
 * schedules the new block after the given delay on a background coroutine scope. The map holds the
 * latest job per key. A finished job removes its entry only while it is still the mapped one, so a
 * newer submission's entry is kept.
 */
package cn.galsalor.utils

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayDistinctExecutor {

    private val map = ConcurrentHashMap<Int, Job>()

    /**
     * SupervisorJob keeps one failing block from cancelling the scope and the other pending jobs.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    @Synchronized
    fun submit(key: Int/*任务key 多个任务会清除前面的任务last*/, delayTimeMillis: Long/*多久之后执行*/, block: () -> Unit): Job {
        map[key]?.cancel()
        val job: Job = scope.launch {
            delay(delayTimeMillis)

            block()

            map.remove(key, coroutineContext[Job]!!)
        }
        map[key] = job
        return job
    }

    companion object {
        private val instance = DelayDistinctExecutor()
        fun newInstance(): DelayDistinctExecutor {
            return DelayDistinctExecutor()
        }
        fun submit(key: Int/*多个任务会清除前面的任务last*/, delayTimeMillis: Long/*多久之后执行*/, block: () -> Unit): Job {
            return instance.submit(key, delayTimeMillis, block)
        }
    }
}
