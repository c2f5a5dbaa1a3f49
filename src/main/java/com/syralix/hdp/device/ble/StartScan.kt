/*
 * Starts a BLE scan and suspends only until the start is reported; later results reach the
 * listener directly.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.syralix.hdp.core.scan.DeviceScanListener
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun startScan(
    listener: DeviceScanListener
): Boolean = suspendCancellableCoroutine<Boolean> { coroutine ->
    Log.d("BleOptionManager", "startScan: $listener")
    BleOptionManager.operator.scan(ScanResultCallback(listener, coroutine))
}
