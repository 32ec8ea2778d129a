/*
 * Keeps a list of AtomObserver instances that callers subscribe and unsubscribe, and runs a
 * function over each one. Adding, removing and iterating all lock the registry, so they never
 * overlap. After each change, the new count is logged under the Medusa class's tag.
 */
package cn.galsalor.medusa

import cn.galsalor.logger.LoggerFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 观察者管理
 */
class ObserverRegistry {

    private val logger = LoggerFactory.getLogger(Medusa::class.java)

    private val observers = CopyOnWriteArrayList<AtomObserver>()

    /**
     * 添加新观察者
     */
    fun addObserver(observer: AtomObserver) {
        synchronized(this) {
            // Adding the same observer twice stores it twice, so it is visited twice per pass.
            observers.add(observer)
            logger.info("OnSubscribe -> size ${observers.size}")
        }
    }

    /**
     * 遍历所有观察者
     */
    fun forEachObserver(consumer: (AtomObserver) -> Unit) {
        synchronized(this) {
            // The lock is reentrant, and copy-on-write iteration works on a snapshot. A consumer
            // can therefore add or remove observers without an exception, and those changes take
            // effect on the next pass.
            observers.forEach(consumer)
        }
    }

    /**
     * 移除不使用的观察者
     */
    fun removeObserver(observer: AtomObserver) {
        synchronized(this) {
            // Only the first matching entry is removed.
            observers.remove(observer)
            logger.info("OnUnsubscribe -> size ${observers.size}")
        }
    }
}
