/*
 * Hands out increasing Int ids from an atomic counter that starts at 0. Ids come either from the
 * shared instance through nextId, or from separate generators made by create.
 */
package cn.galsalor.medusa

import java.util.concurrent.atomic.AtomicInteger

class IdGenerator {

    companion object IdGeneratorCompanion {
        @JvmStatic
        val instance = IdGenerator()

        fun create() = IdGenerator()

        fun nextId() = instance.next()
    }

    private val counter = AtomicInteger()

    /**
     * getAndIncrement returns the value before adding one, so calls give 0, then 1, then 2.
     */
    fun next(): Int = counter.getAndIncrement()

    fun reset() {
        // After a reset the next call returns 0 again, so ids handed out earlier can repeat.
        counter.set(0)
    }
}
