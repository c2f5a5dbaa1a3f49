/*
 * Runs command tasks one at a time from a thread-safe queue. addTask enqueues a task and calls
 * executeNext when nothing is running. executeNext polls the head task and launches its execute on
 * an IO coroutine. The task's success or failure callback then calls executeNext again, either at
 * once or after defaultTaskDelayTime. The chain stops when executeNext finds the queue empty, and
 * reset clears the queue and cancels coroutines that are still running.
 */
package com.syralix.hdp.task

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import com.syralix.hdp.core.cmd.CmdProtocol
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 *@description: 对指令任务的队列管理
 */
abstract class BaseHollyTaskManager {
    open val TAG: String = this.javaClass.simpleName
    /**
     * Holds only waiting tasks, because executeNext polls a task out of the queue before running
     * it.
     */
    private val taskQueue = ConcurrentLinkedQueue<BaseHollyTask>()
    private var currentTask: BaseHollyTask? = null
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in this scope.
     */
    private val ioCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Delay in milliseconds before the next task runs, applied only when a callback passes
     * nextDelay = true.
     */
    open val defaultTaskDelayTime = 100L
    /**
     * Set to false only when executeNext finds the queue empty or by reset, so while a task runs,
     * addTask just queues.
     */
    private var isRunning = false

    @Synchronized
    fun addTask(task: BaseHollyTask) {
        taskQueue.add(task)
        Log.d(TAG, "addTask: isRunning = $isRunning, task = $task")
        // If a task is running, the new task waits until the running task's callback calls
        // executeNext.
        if (!isRunning) {
            executeNext()
        } else {
            Log.d(TAG, "addTask: task is running -> $currentTask")
        }
    }

    /**
     * Synchronized because it is re-entered from callback threads and ThreadUtils threads. launch
     * returns at once, so the lock is released before the task's execute runs.
     */
    @Synchronized
    internal fun executeNext() {
        if (taskQueue.isNotEmpty()) {
            isRunning = true
            currentTask = taskQueue.poll()
            Log.d(TAG, "executeNext: run task -> $currentTask")
            try {
                ioCoroutineScope.launch {
                    try {
                    // Each task must call exactly one of the two callbacks, or the queue never
                    // advances and isRunning stays true.
                    currentTask?.execute({ nextDelay ->
                        Log.d(TAG, "executeNext: success -> nextDelay = $nextDelay")
                        // With nextDelay true, executeNext runs on a ThreadUtils IO thread after
                        // defaultTaskDelayTime (100 ms unless overridden). Otherwise it runs at
                        // once on the callback's thread.
                        if (nextDelay) {
                            ThreadUtils.executeByIoWithDelay(
                                    object : ThreadUtils.SimpleTask<Unit>() {
                                        override fun doInBackground() {
                                            executeNext()
                                        }

                                        override fun onSuccess(result: Unit?) {}
                                    },
                                    defaultTaskDelayTime,
                                    TimeUnit.MILLISECONDS
                            )
                        } else {
                            executeNext()
                        }
                    }, { nextDelay, isCanceled, msg ->
                        Log.e(TAG, "executeNext: failure -> nextDelay = $nextDelay, isCanceled = $isCanceled, msg = $msg")
                        if (nextDelay) {
                            ThreadUtils.executeByIoWithDelay(
                                    object : ThreadUtils.SimpleTask<Unit>() {
                                        override fun doInBackground() {
                                            executeNext()
                                        }

                                        override fun onSuccess(result: Unit?) {}
                                    },
                                    defaultTaskDelayTime,
                                    TimeUnit.MILLISECONDS
                            )
                        } else {
                            executeNext()
                        }
                    })
                    } catch (e: Exception) {
                        // Cancellation from reset must end the coroutine, not start the next task.
                        if (e is CancellationException) throw e
                        Log.e(TAG, "executeNext: ${e.message}")
                        // A task that throws still advances the queue, so later tasks are not
                        // blocked.
                        executeNext()
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "executeNext: ${e.message}")
                e.printStackTrace()
            }
        } else {
            // Lets the next addTask restart the chain.
            isRunning = false
        }
    }

    /**
     * Matches only queued tasks whose protocol has exactly the same runtime class, so a subclass
     * does not match. Of those, only tasks of type T are kept. For example, two matches where one
     * is a T give a list of one.
     */
    internal inline fun <reified T : BaseHollyTask> getSameTypeTaskList(cmdProtocol: CmdProtocol): List<T> {
        val filterList = taskQueue.filter {
            it.cmdProtocol::class.java == cmdProtocol::class.java
        }
        val tasks = filterList.map { it as? T }.filterNotNull().toList()
        Log.d(TAG, "getSameTypeTaskList: ${tasks.size}")
        return tasks
    }

    fun <T : BaseHollyTask> getSameTypeTaskList(cmdProtocol: CmdProtocol, taskClass: Class<T>): List<T> {
        val filterList = taskQueue.filter {
            it.cmdProtocol::class.java == cmdProtocol::class.java
        }
        val tasks = filterList.map {
            try {
                // Class.cast throws for a task of another type, and the catch turns that into null
                // so the task is dropped.
                taskClass.cast(it)
            } catch (e: Exception) {
                null
            }
        }.filterNotNull().toList()
        Log.d(TAG, "getSameTypeTaskList: ${tasks.size}")
        return tasks
    }

    fun removeTask(taskList: List<BaseHollyTask>): Boolean {
        // Returns true if at least one queued task was removed. The running task has already left
        // the queue, so it is unaffected.
        val isSuccess = taskQueue.removeAll(taskList.toSet())
        Log.d(TAG, "removeTask: $isSuccess")
        return isSuccess
    }

    fun getTaskAmount() = taskQueue.size

    /**
     * Cancels running coroutines; the scope stays usable for tasks added afterwards.
     */
    @Synchronized
    fun reset() {
        taskQueue.clear()
        currentTask = null
        isRunning = false
        // Clears the queue before cancelling, so a cancelled task cannot pick up old work.
        ioCoroutineScope.coroutineContext.cancelChildren()
    }
}
