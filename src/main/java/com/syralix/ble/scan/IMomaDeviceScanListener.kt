/*
 * Turns a scanned BLE device into a MomaDevice, or returns null when it is not recognised.
 */
package com.syralix.ble.scan

import com.clj.fastble.data.BleDevice
import com.syralix.protocol.device.MomaDevice

interface IMomaDeviceScanListener {
    fun getMomaDevice(bleDevice: BleDevice): MomaDevice?
}
