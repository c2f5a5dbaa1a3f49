package com.syralix.ble.task

import com.clj.fastble.exception.BleException

abstract class CctTask : Task {
    
    companion object {
        private const val TAG = "CctTask"
    }

    /**
     * Task Finish
     */
    var isEnd: Boolean = false

    /**
     * call back
     */
    internal var taskListener: Task? = null

    /**
     * task timeout ms, 2s
     */
    var timeout = 2000L

    /**
     * notify new task is run
     */
    override fun onStart() {
        // Reset so a task object can be started again.
        isEnd = false

        taskListener?.onStart()
    }

    /**
     * enqueue call.
     */
    override fun run() {
        taskListener?.run()

        runTask()
    }

    override fun onFailed(bleException: BleException) {
        // The listener may start the next queued task before `onEnd` marks this one ended.
        taskListener?.onFailed(bleException)

        onEnd()
    }

    override fun onSuccess() {
        taskListener?.onSuccess()

        onEnd()
    }

    /**
     * enqueue call.
     */
    abstract fun runTask()

    /**
     * end task
     */
    protected open fun onEnd() {
        this.isEnd = true
    }
}
