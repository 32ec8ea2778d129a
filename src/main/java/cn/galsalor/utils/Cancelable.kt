package cn.galsalor.utils

/**
 * 可取消的任务句柄(如下载)
 */
interface Cancelable {
    fun cancel()
}
