/*
 * Counts req and res for one command, with lastTime defaulting to creation time.
 */
package cn.galsalor.entity

import java.util.concurrent.atomic.AtomicInteger

data class RequestRecord(
    val command: Int,
    val req: AtomicInteger = AtomicInteger(0),
    val res: AtomicInteger = AtomicInteger(0),
    var lastTime: Long = System.currentTimeMillis()
) {
    /**
     * Resets both counters but leaves lastTime unchanged.
     */
    fun clear() {
        this.req.set(0)
        this.res.set(0)
    }
}
