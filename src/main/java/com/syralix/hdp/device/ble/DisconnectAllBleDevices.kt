/*
 * Logs, then asks BleOptionManager.operator to drop every BLE connection.
 */
package com.syralix.hdp.device.ble

import android.util.Log

/**
 * 断开所有蓝牙设备
 */
internal suspend fun disconnectAllDevice() {
    Log.d("BleOptionManager", "disconnectAllDevice: ")
    BleOptionManager.operator.disconnectAllDevice()
}
