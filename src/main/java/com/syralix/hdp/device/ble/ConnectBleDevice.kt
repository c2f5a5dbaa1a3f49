/*
 * Connects a HollyDevice over BLE in two suspended steps: doConnect waits for the GATT link, then
 * BleOptionManager.setMtu applies the MTU, with a fixed pause after each success. It returns false
 * at the first step that fails, including when the device has no BLE counterpart.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.clj.fastble.callback.BleGattCallback
import com.syralix.hdp.device.HollyDevice
import kotlinx.coroutines.delay

/**
 * 连接蓝牙设备
 * @param hollyDevice 需要连接的设备
 * @param callback 连接蓝牙回调
 * @param mtu 连接成功后设置的MTU
 */
internal suspend fun connect(
    hollyDevice: HollyDevice,
    callback: BleGattCallback,
    mtu: Int
): Boolean {
    Log.d("BleOptionManager", "connect: hollyDevice = $hollyDevice")

    val bleDevice = BleOptionManager.getBleDevice(hollyDevice) ?: run {
        Log.d("BleOptionManager", "connect: hollyDevice is not bleDevice")
        return false
    }

    // 进行连接
    val isConnected = doConnect(bleDevice, callback)
    if (!isConnected) {
        return false
    } else {
        delay(BleOptionManager.DEFAULT_OPTION_DELAY_TIME)
    }
    // 设置MTU
    val isSetMtu = BleOptionManager.setMtu(bleDevice, mtu)
    // A failed MTU request returns false without disconnecting the link already made.
    if (!isSetMtu) {
        return false
    } else {
        delay(BleOptionManager.DEFAULT_OPTION_DELAY_TIME)
    }

    return true
}
