/*
 * Reads the signal strength of a HollyDevice as a suspend call. It returns the RSSI on success and
 * null on failure. It also returns null at once when the device has no BLE counterpart.
 */
package com.syralix.hdp.device.ble

import com.clj.fastble.callback.BleRssiCallback
import com.syralix.hdp.device.HollyDevice
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun readRssi(
    hollyDevice: HollyDevice,
    callback: BleRssiCallback
): Int? = suspendCancellableCoroutine { continuation ->
    val bleDevice = BleOptionManager.getBleDevice(hollyDevice)
    if (bleDevice != null) {
        BleOptionManager.operator.readRssi(bleDevice, ReadRssiCallback(callback, continuation))
    } else {
        // 非蓝牙设备无法读取信号强度
        continuation.resume(null)
    }
}
