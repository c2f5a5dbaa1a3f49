/*
 * Dispatches a connect request by device type to the BLE, LAN or MLS connect routine; a null
 * device, null type or unmatched type yields false.
 */
package com.syralix.hdp.core

import android.content.Context
import android.util.Log
import com.syralix.hdp.device.HollyDevice

internal suspend fun IHollyDevOpt.connectHollyDevice(
    hollyDevice: HollyDevice?,
    context: Context,
): Boolean {
    val deviceType = hollyDevice?.deviceType
    val result: Boolean = when {
        hollyDevice == null || deviceType == null -> false
        // Order decides ties: a type matching several predicates uses BLE first, then LAN.
        deviceType.isBleDevice() -> {
            connectBleDevice(context, hollyDevice)
        }
        deviceType.isLanDevice() -> {
            connectLanDevice(context, hollyDevice)
        }
        deviceType.isMlsDevice() -> {
            connectMlsDevice(context, hollyDevice)
        }
        else -> false
    }
    Log.d(TAG, "connectHollyDevice: hollyDevice = $hollyDevice, result = $result")
    return result
}
