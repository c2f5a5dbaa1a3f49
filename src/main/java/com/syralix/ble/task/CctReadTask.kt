/*
 * Runs one characteristic read as a queued task. runTask hands BleManager a proxy, and whichever
 * read outcome arrives ends the task so the manager can start the next one.
 */
package com.syralix.ble.task

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.ble.opt.BleReadCallbackProxy

open class CctReadTask constructor(
    private val device: BleDevice,
    private val parentUuid: String,
    private val uuid: String,
    private val callback: BleReadCallback
) : CctTask() {

    protected val callbackProxy: BleReadCallbackProxy =
        object : BleReadCallbackProxy(callback) {

            override fun onReadSuccess(data: ByteArray) {
                // Ends the task before forwarding the data, so the manager may already have
                // started the next queued task by the time the caller's callback runs.
                this@CctReadTask.onSuccess()
                super.onReadSuccess(data)
            }

            override fun onReadFailure(exception: BleException) {
                this@CctReadTask.onFailed(exception)
            }
        }

    override fun runTask() {
        BleManager.getInstance().read(device, parentUuid, uuid, callbackProxy)
    }

    override fun onFailed(bleException: BleException) {
        super.onFailed(bleException)
        callback.onReadFailure(bleException)
        BleManager.getInstance().removeReadCallback(device, uuid)
    }
}
