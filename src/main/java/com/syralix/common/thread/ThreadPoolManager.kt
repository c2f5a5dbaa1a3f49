/*
 * Lazily created singleton around one fixed thread pool, which is rebuilt on demand after
 * shutdown.
 */
package com.syralix.common.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One shared pool for background tasks. perpare starts it, shutdown stops it; a task added while
 * no pool runs starts one.
 */
class ThreadPoolManager private constructor() {

    private var executor: ExecutorService? = null

    @Synchronized
    fun perpare() {
        if (executor == null || executor!!.isShutdown) {
            // The thread count is the processor count but at least 2: one core gives 2 threads,
            // and eight cores give 8.
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2))
        }
    }

    fun addExecuteTask(task: Runnable) {
        perpare()
        executor!!.execute(task)
    }

    @Synchronized
    fun shutdown() {
        // shutdown lets queued tasks finish but accepts no new ones; clearing the field lets the
        // next perpare build a fresh pool.
        executor?.shutdown()
        executor = null
    }

    companion object {
        private val sInstance by lazy { ThreadPoolManager() }

        @JvmStatic
        fun getInstance(): ThreadPoolManager = sInstance
    }
}
