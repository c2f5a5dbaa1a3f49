/*
 * Bridges the callback-based connect to a suspend call. It suspends until DoConnectCallback
 * resumes with true on success or false on failure, and the caller's callback is wrapped inside
 * it.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun doConnect(
    bleDevice: BleDevice,
    callback: BleGattCallback
): Boolean = suspendCancellableCoroutine { continuation ->
    Log.d("BleOptionManager", "doConnect: bleDevice = $bleDevice")
    BleOptionManager.operator.connect(bleDevice, DoConnectCallback(callback, continuation))
}
