/*
 * Bridges the library's MTU-change callback into a suspended coroutine: each outcome goes first to
 * the wrapped callback through the proxy superclass, then the waiting continuation resumes with
 * true on change or false on failure.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.exception.BleException
import com.syralix.hdp.device.ble.callback.BleMtuChangedCallbackProxy
import kotlinx.coroutines.CancellableContinuation

class MtuChangedResultCallback(
    callback: BleMtuChangedCallback,
    private val continuation: CancellableContinuation<Boolean>
) : BleMtuChangedCallbackProxy(callback) {

    override fun onSetMTUFailure(exception: BleException?) {
        Log.e("BleOptionManager", "onSetMTUFailure: $exception")
        super.onSetMTUFailure(exception)
        // Resuming a continuation that has already resumed throws, so the catch only logs it.
        try {
            continuation.resumeWith(Result.success(false))
        } catch (e: Exception) {
            Log.e("BleOptionManager", "onMtuChanged: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onMtuChanged(mtu: Int) {
        Log.d("BleOptionManager", "onMtuChanged: mtu = $mtu")
        super.onMtuChanged(mtu)
        // Write chunks are the MTU minus the 3-byte ATT header, so an MTU of 185 gives 182-byte
        // chunks.
        BleOptionManager.operator.setSplitWriteNum(mtu - 3)
        try {
            continuation.resumeWith(Result.success(true))
        } catch (e: Exception) {
            Log.e("BleOptionManager", "onMtuChanged: ${e.message}")
            e.printStackTrace()
        }
    }
}
