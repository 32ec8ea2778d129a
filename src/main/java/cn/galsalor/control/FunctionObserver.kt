/*
 * Adapts a plain function to a LiveData Observer, passing each changed value straight to it.
 */
package cn.galsalor.control

import androidx.lifecycle.Observer

/**
 * 将函数包装为 Observer，收到变化时调用该函数
 */
internal class FunctionObserver(
    private val callback: (Any?)->Any?
) : Observer<Any?> {

    /**
     * 接收通知
     */
    override fun onChanged(`object`: Any?) {
        callback.invoke(`object`)
    }
}
