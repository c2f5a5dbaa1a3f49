package com.syralix.ble.task

import com.clj.fastble.exception.BleException

/**
 * Task lifecycle; the manager also implements it to chain queued tasks.
 */
interface Task {
    /**
     * notify new task is run
     */
    fun onStart()

    /**
     * enqueue call.
     */
    fun run()

    /**
     * failed call back
     */
    fun onFailed(bleException: BleException)

    /**
     * success call back
     */
    fun onSuccess()
}
