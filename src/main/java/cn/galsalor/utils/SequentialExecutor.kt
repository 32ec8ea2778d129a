/*
 * Runs submitted tasks one at a time, in submission order, on one background thread, and can delay
 * a task by timing it on the main looper before queueing it. execute wraps each task so that its
 * end, even by exception, starts the next one, and a null currentTask means nothing is running.
 * The runnable that postDelayed returns is the handle cancelDelayedTask accepts.
 */
package cn.galsalor.utils

import android.os.Handler
import android.os.Looper
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SequentialExecutor private constructor() : Executor {

    companion object {
        fun newInstance() = SequentialExecutor()
    }

    private var currentTask: Runnable? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val taskQueue = ArrayDeque<Runnable>()
    private val delayedTasks = mutableListOf<Runnable>()

    @Synchronized
    private fun scheduleNext() {
        currentTask = taskQueue.poll()
        currentTask?.let { executor.execute(it) }
    }

    @Synchronized
    fun cancelDelayedTask(task: Runnable? = null) {
        if (task != null) {
            mainHandler.removeCallbacks(task)
        } else {
            delayedTasks.forEach { mainHandler.removeCallbacks(it) }
            delayedTasks.clear()
        }
    }

    @Synchronized
    fun clearTask() {
        // Drops queued tasks that have not started and all pending delayed ones; a task already
        // running still finishes.
        taskQueue.clear()
        cancelDelayedTask()
    }

    @Synchronized
    override fun execute(command: Runnable) {
        taskQueue.offer(Runnable {
            try {
                command.run()
            } finally {
                scheduleNext()
            }
        })
        // Only an idle executor dispatches here; otherwise the running task's finally picks this
        // one up, so B submitted while A runs waits until A ends.
        if (currentTask == null) {
            scheduleNext()
        }
    }

    @Synchronized
    fun postDelayed(command: Runnable, delayMillis: Long): Runnable {
        val delayedTask = object : Runnable {
            override fun run() {
                delayedTasks.remove(this)
                execute(command)
            }
        }
        delayedTasks.add(delayedTask)
        mainHandler.postDelayed(delayedTask, delayMillis)
        return delayedTask
    }

    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
