/*
 * Runs queued BLE tasks one at a time. addTask queues a task and calls enqueue, which starts the
 * next task only when no task is active or the active one is marked ended. Each started task gets
 * the private listener, whose success and failure callbacks clear the active slot and call enqueue
 * again, so each completion moves the queue forward.
 */
package com.syralix.ble.task

import com.clj.fastble.exception.BleException
import com.syralix.ble.log.BleLog
import java.util.LinkedList
import java.util.Queue

object CctTaskManager {

    private const val TAG: String = "CctTaskManager"

    private var enqueueTask: CctTask? = null

    /**
     * task list
     */
    private val taskQueue: Queue<CctTask> = LinkedList()

    /**
     * add task
     */
    fun addTask(task: CctTask) {
        taskQueue.add(task)

        enqueue()
    }

    /**
     * enqueue
     */
    fun enqueue() {
        /**
         * task not finish
         */
        if (enqueueTask != null && !enqueueTask!!.isEnd) {
            BleLog.d(TAG, "enqueue: enqueueTask running!!!,${enqueueTask}")
            return
        }

        /**
         * no task
         */
        if (taskQueue.isEmpty()) {
            return
        }

        taskQueue.poll().let {
            enqueueTask = it
            enqueueTask?.taskListener = taskListener
        }
        enqueueTask?.onStart()

        try {
            enqueueTask?.run()
        } catch (e: Exception) {
            BleLog.w(TAG, e)
            enqueueTask = null
            // A task whose run throws is discarded without being ended, and the next queued task
            // is started right away.
            enqueue()
            return
        }

        BleLog.d(TAG, "enqueue: enqueueTask new task,${enqueueTask}")
    }

    /**
     * clear task
     */
    fun clear() {
        // Drops only the waiting tasks; the active task keeps running and still calls enqueue when
        // it finishes.
        taskQueue.clear()
    }

    /**
     * number of queued tasks
     */
    fun taskSize(): Int = taskQueue.size

    /**
     * call back
     */
    private var taskListener = object : Task {
        override fun onStart() {
        }

        override fun run() {
        }

        override fun onFailed(bleException: BleException) {
            enqueueTask = null
            enqueue()
        }

        override fun onSuccess() {
            enqueueTask = null
            enqueue()
        }
    }
}
