package com.galsalor.screenrecoder.common.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs work on the main thread or on one shared background thread.
 */
object ThreadUtil {

    /** A piece of work handed to runOnUI / runOnThread. */
    interface ThreadTask {
        fun doOnTargetThread()
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "screen-recoder-worker") }

    /** Runs at once when already on the main thread, else posts it there. */
    @JvmStatic
    fun runOnUI(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun runOnUI(task: ThreadTask) {
        runOnUI(Runnable { task.doOnTargetThread() })
    }

    @JvmStatic
    fun runOnThread(task: ThreadTask) {
        worker.execute { task.doOnTargetThread() }
    }
}
