/*
 * Runs one characteristic write as a queued task, sending the string's UTF-8 bytes through
 * BleManager with a proxy. Every successful packet report also stores the written string in the
 * selected device's cache for the service, when the service prefix is recognised. A failure ends
 * the task, informs the caller and removes the read callback registered for this uuid.
 */
package com.syralix.ble.task

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.opt.BleWriteCallbackProxy
import com.syralix.hlog.HLog
import com.syralix.protocol.CctService

open class CctWriteTask constructor(
    private val device: BleDevice,
    private val parentUuid: String,
    private val uuid: String,
    private val value: String,
    private val callback: BleWriteCallback
) : CctTask() {

    protected val callbackProxy: BleWriteCallbackProxy =
        object : BleWriteCallbackProxy(callback) {
            // On the last packet the task ends first; the cached value is updated afterwards.
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                if (current == total) this@CctWriteTask.onSuccess()

                // Picks the cache by the parent service's prefix, "181c" or "18aa". Any other
                // prefix yields null, so the also block is skipped and nothing is cached or
                // logged.
                when (CctService.getUuidPrefix(parentUuid)) {
                    "181c" -> {
                        BleClientManager.selectBleDeviceManager?.deviceDetailCct
                    }

                    "18aa" -> {
                        BleClientManager.selectBleDeviceManager?.settingCct
                    }

                    else -> {
                        null
                    }
                }?.also {
                    HLog.i(TAG, "writeCharacteristic success: $uuid,$value" + ", justWrite: ${CctService.byteArrayToString(justWrite)}}")
                    // The cache entry is keyed by the characteristic's own prefix. If the map has
                    // no entry for it, the value is not stored anywhere.
                    it[CctService.getUuidPrefix(uuid)]?.value = value
                }


                // Forwards every packet report to the caller, including the ones before the last.
                super.onWriteSuccess(current, total, justWrite)
            }

            override fun onWriteFailure(exception: BleException) {
                this@CctWriteTask.onFailed(exception)
            }
        }

    override fun runTask() {
        BleManager.getInstance()
            .write(device, parentUuid, uuid, value.toByteArray(), callbackProxy)
    }

    override fun onFailed(bleException: BleException) {
        super.onFailed(bleException)
        callback.onWriteFailure(bleException)
        BleManager.getInstance().removeReadCallback(device, uuid)
    }

    companion object {
        private const val TAG = "CctWriteTask"
    }
}
