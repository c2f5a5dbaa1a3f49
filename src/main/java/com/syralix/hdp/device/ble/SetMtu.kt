/*
 * Requests a new MTU and suspends until MtuChangedResultCallback reports back, returning true on
 * change and false on failure; the caller's callback still receives both events.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.data.BleDevice
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun setMtu(
    bleDevice: BleDevice,
    mtu: Int,
    callback: BleMtuChangedCallback
): Boolean = run {
    Log.d("BleOptionManager", "setMtu: bleDevice = $bleDevice, mtu = $mtu")
    suspendCancellableCoroutine<Boolean> { coroutine ->
        BleOptionManager.operator.setMtu(bleDevice, mtu, MtuChangedResultCallback(callback, coroutine))
    }
}
