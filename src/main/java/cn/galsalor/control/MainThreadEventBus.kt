/*
 * Delivers events on the main thread through a single shared instance: dispatch posts one task
 * that calls onEvent only on subscribers whose isLoading returns true for the data.
 */
package cn.galsalor.control

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class MainThreadEventBus {

    interface EventSubscriber {
        fun onEvent(data: Any)

        fun isLoading(data: Any): Boolean
    }

    /**
     * Copy-on-write lets a posted dispatch loop walk a snapshot of the list while unsubscribe
     * removes entries.
     */
    private val subscribers = CopyOnWriteArrayList<EventSubscriber>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun unsubscribe(ferry: EventSubscriber) {
        subscribers.remove(ferry)
    }

    fun dispatch(data: Any) {
        mainHandler.post {
            for (f in subscribers) {
                if (f.isLoading(data)) f.onEvent(data)
            }
        }
    }

    companion object {
        private val instance = MainThreadEventBus()

        @JvmStatic
        fun getInstance(): MainThreadEventBus {
            return instance
        }
    }
}
