/*
 * Turns one raw BLE scan result into a MomaLamp, or returns null.
 */
package com.syralix.momalamp.hccp.scan

import com.clj.fastble.data.BleDevice
import com.syralix.momalamp.hccp.device.MomaLamp

interface IGetDeviceListener {
    fun getMomaDevice(bleDevice: BleDevice): MomaLamp?
}
