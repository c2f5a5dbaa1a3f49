/*
 * Resets the BLE operator, then connects the given HollyDevice with the supplied callback and MTU,
 * and logs and returns whether the connection succeeded.
 */
package com.syralix.hdp.core

import android.content.Context
import android.util.Log

import com.clj.fastble.callback.BleGattCallback
import com.syralix.hdp.device.HollyDevice

suspend fun IHollyDevOpt.connectBleDeviceAfterReset(
    context: Context,
    hollyDevice: HollyDevice,
    callback: BleGattCallback,
    mtu: Int
): Boolean {
    // The reset runs before the connect call so that the connection attempt uses the reset
    // operator.
    resetBleOperator()
    val result = connectBleDevice(context, hollyDevice, callback, mtu)
    Log.d(TAG, "connectBleDevice: hollyDevice = $hollyDevice, result = $result")
    return result
}
