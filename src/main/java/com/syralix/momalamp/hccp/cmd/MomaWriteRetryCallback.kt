/*
 * Reports a BLE write's outcome to IDeviceWriteListener and resends the same data once after a
 * non-timeout failure. write() is private, so the first write must be started elsewhere with this
 * instance as its callback. Each retry reuses this instance, so one counter spans every attempt.
 */
package com.syralix.momalamp.hccp.cmd

import android.util.Log
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.exception.TimeoutException
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.ble.BleUtils

/**
 * <p>
 *  写入失败时会进行重试（超时除外）。
 * </p>
 *
 */
open class MomaWriteRetryCallback(
        val bleDevice: BleDevice,
        val uuidService: String,
        val uuidWrite: String,
        val data: ByteArray,
        val deviceWriteListener: IDeviceWriteListener,
) : BleWriteCallback() {
    private val TAG = "MomaWriteRetryCallback"

    /**
     * With a value of 1, a failing write is tried at most twice in all.
     */
    private val MAX_RETRY_COUNT = 1

    /**
     * Never reset, because retries pass this same object back to BleManager.
     */
    private var retryCount = MAX_RETRY_COUNT


    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        deviceWriteListener.onSuccess(DeviceData(justWrite, "", BleUtils.getUuidPrefix(key)))
    }

    override fun onWriteFailure(exception: BleException?) {
        //如果是超时，就不会进行重试。
        if (exception !is TimeoutException) {
            // Example: the first non-timeout failure lowers retryCount from 1 to 0 and writes
            // again, and a second failure reaches onFailed. A timeout goes to onFailed at once.
            if (retryCount > 0) {
                retryCount--
                write()
                return
            }
        }
        // A null exception is reported as code -1 with "write failed".
        deviceWriteListener.onFailed(
                exception?.code ?: -1,
                exception?.description ?: "write failed"
        )
    }

    private fun write() {
        Log.w(TAG, "write: retryCount->$retryCount,${bleDevice.mac},$uuidWrite,${BleUtils.byteArray2Hex02(data)}")
        BleManager.getInstance().write(
                bleDevice,
                uuidService,
                uuidWrite,
                data,
                this
        )
    }


}
