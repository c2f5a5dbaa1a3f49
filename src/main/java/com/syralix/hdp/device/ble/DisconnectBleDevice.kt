/*
 * Disconnects the BLE device behind a HollyDevice. Returns true once the disconnect has been
 * requested, without waiting for confirmation, and false when no BLE device matches.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.syralix.hdp.device.HollyDevice

/**
 * 断开连接的蓝牙蓝牙设备
 * @param hollyDevice 需要断开的蓝牙设备
 */
internal suspend fun disconnect(
    hollyDevice: HollyDevice
): Boolean {
    var result = false
    val bleDevice = BleOptionManager.getBleDevice(hollyDevice)
    if (bleDevice != null) {
        BleOptionManager.operator.disconnect(bleDevice)
        result = true
    }
    Log.d("BleOptionManager", "disconnect: hollyDevice = $hollyDevice, result = $result")
    return result
}
