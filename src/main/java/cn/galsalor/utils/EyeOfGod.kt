/*
 * Acts as an in-process event bus keyed by the exact runtime class of each event. fire queues a
 * runnable that stores the event as the latest of its class and hands it to every registered
 * follower. The queue is drained on the main looper, so delivery runs on the main thread in firing
 * order. Followers match by exact class, and follow can replay the stored latest event at once. A
 * lifecycle-bound follower removes itself on ON_DESTROY.
 */
package cn.galsalor.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class EyeOfGod {
    companion object {
        @JvmStatic
        val default = EyeOfGod()
    }

    interface EyeOfGodFollow {
        fun cancel()
        fun isCanceled(): Boolean
    }

    private interface EyeOfGodSender {
        fun emit(ray: Any): Boolean
    }

    private val senders: ArrayList<EyeOfGodSender> = arrayListOf()
    /**
     * Holds the latest event per class name; follow, last and isMatchLast read it, and each
     * delivery replaces it.
     */
    private val lastRays: MutableMap<String, Any> = mutableMapOf()
    private val handler = Handler(Looper.getMainLooper())
    @Volatile
    private var current: Runnable? = null
    private val queue = ConcurrentLinkedQueue<Runnable>()

    private fun <T> dispatch(o: T, function: (T) -> Unit) {
        function(o)
    }

    /**
     * 清空之前的消息
     */
    fun clear() {
        lastRays.clear()
    }

    /**
     * 发送消息
     */
    @Synchronized
    fun fire(ray: Any) {
        queue.offer {
            lastRays[ray.javaClass.name] = ray
            // Iterates a copy so a callback may follow or cancel during delivery; the contains
            // check skips followers cancelled by an earlier callback in this pass.
            ArrayList(senders).forEach { i -> if (senders.contains(i)) i.emit(ray) }
        }
        if (current == null) {
            // 消息循环
            handler.post {
                while (true) {
                    synchronized(this@EyeOfGod) { current = queue.poll() }
                    when (current) {
                        null -> break
                        else -> current?.run()
                    }
                }
            }
        }
    }

    /**
     * 添加观察者
     */
    fun <T> follow(owner: LifecycleOwner, clazz: Class<T>, backStore: Boolean = true, block: (T) -> Unit): EyeOfGodFollow {
        val iml = EyeOfGodFollowIml(this, clazz, block)
        owner.lifecycle.addObserver(iml)
        if (backStore) {
            val s = this.lastRays[clazz.name]
            if (s != null && s.javaClass == clazz) {
                // Replay runs on the caller's thread, before the follower is registered.
                block(s as T)
            }
        }
        senders.add(iml)
        return iml
    }

    /**
     * 添加观察者
     */
    fun <T> follow(clazz: Class<T>, backStore: Boolean = true, block: (T) -> Unit): EyeOfGodFollow {
        val iml = EyeOfGodFollowIml(this, clazz, block)
        if (backStore) {
            val s = this.lastRays[clazz.name]
            if (s != null && s.javaClass == clazz) {
                block(s as T)
            }
        }
        senders.add(iml)
        return iml
    }

    /**
     * 判断发的消息是否和最后一条信息匹配
     */
    fun isMatchLast(ray: Any) = this.lastRays[ray.javaClass.name] == ray

    /**
     * 获取最后一条同类型消息
     */
    fun <T> last(clazz: Class<T>): T? {
        val s = this.lastRays[clazz.name]
        if (s != null && s.javaClass == clazz) {
            return (s as T)
        }
        return null
    }

    /**
     * 跟随者
     */
    private class EyeOfGodFollowIml<T>(private val god: EyeOfGod, private val type: Class<T>, private val callback: (T) -> Unit) : EyeOfGodFollow, EyeOfGodSender, LifecycleEventObserver {

        override fun cancel() {
            god.senders.remove(this)
        }

        override fun emit(ray: Any): Boolean {
            // Exact class equality, so a subclass instance never reaches a follower of its
            // superclass.
            if (ray.javaClass == type) {
                god.dispatch(ray as T, callback)
            }
            return ray.javaClass == type
        }

        override fun isCanceled(): Boolean {
            return !god.senders.contains(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_DESTROY -> cancel()
                else -> { }
            }
        }
    }
}
