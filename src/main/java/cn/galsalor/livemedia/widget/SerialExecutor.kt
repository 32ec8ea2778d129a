/*
 * Keeps tasks in submission order by queueing wrapped tasks and handing the next one to the worker
 * only after the previous one finishes.
 */
package cn.galsalor.livemedia.widget

import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.JvmStatic

/**
 * Runs submitted tasks one after another on a single background thread.
 */
class SerialExecutor : Executor {
    private val taskQueue : ArrayDeque<Runnable>
    private var currentTask : Runnable? = null
    private val executor : ExecutorService

    init {
        taskQueue = ArrayDeque()
        executor = Executors.newSingleThreadExecutor()
    }

    companion object {
        @JvmStatic
        fun newInstance() : SerialExecutor {
            return SerialExecutor()
        }
    }

    @Synchronized
    override fun execute(command: Runnable) {
        // Wrapped so that scheduleNext runs even if the task throws, which hands off the next
        // queued task.
        taskQueue.add(Runnable {
            try {
                command.run()
            }finally {
                scheduleNext()
            }
        })
        // Starts the chain only when idle; otherwise the running task's finally block picks this
        // one up.
        if (currentTask == null){
            scheduleNext()
        }
    }

    @Synchronized
    fun scheduleNext() {
        // Becomes null when the queue is empty, which marks the executor idle for the next
        // execute().
        currentTask = taskQueue.poll()

        currentTask?.let {
            executor.execute(it)
        }
    }


}
