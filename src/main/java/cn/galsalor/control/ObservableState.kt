/*
 * Holds one nullable value and tells listeners about each new value on the main thread. setState
 * stores the value and then posts a separate task for each registered listener. clear resets the
 * value to null without notifying anyone.
 */
package cn.galsalor.control

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class ObservableState<S>(private var state: S? = null) {

    private val listeners = CopyOnWriteArrayList<StateListener<S>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface StateListener<S> {
        fun onStateChanged(state: S)
    }

    fun clear() {
        state = null
    }

    fun setState(state: S) {
        this.state = state
        notifyListeners(state)
    }

    fun getState() = state

    fun addListener(listener: StateListener<S>) {
        // addIfAbsent keeps one listener from being registered, and so called, twice.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: StateListener<S>) {
        listeners.remove(listener)
    }

    private fun notifyListeners(state: S) {
        for (l in listeners) {
            mainHandler.post {
                l.onStateChanged(state)
            }
        }
    }
}
