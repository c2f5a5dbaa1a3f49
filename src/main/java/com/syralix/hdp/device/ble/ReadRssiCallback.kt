/*
 * Wraps a caller's BleRssiCallback so that an RSSI read resumes a suspended coroutine. Failure
 * resumes with null and success resumes with the reading. Each event is logged and forwarded to
 * the BleRssiCallbackProxy superclass before the resume.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.clj.fastble.callback.BleRssiCallback
import com.clj.fastble.exception.BleException
import com.syralix.hdp.device.ble.callback.BleRssiCallbackProxy
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ReadRssiCallback(
    callback: BleRssiCallback,
    private val continuation: CancellableContinuation<Int?>
) : BleRssiCallbackProxy(callback) {
    override fun onRssiFailure(exception: BleException?) {
        Log.e("BleOptionManager", "onRssiFailure: $exception")
        super.onRssiFailure(exception)
        continuation.resume(null)
    }

    override fun onRssiSuccess(rssi: Int) {
        Log.d("BleOptionManager", "onRssiSuccess: rssi = $rssi")
        super.onRssiSuccess(rssi)
        continuation.resume(rssi)
    }
}
