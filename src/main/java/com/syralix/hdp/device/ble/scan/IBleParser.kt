/*
 * Parsers return a HollyDevice, or null for records they do not recognize.
 */
package com.syralix.hdp.device.ble.scan

import com.clj.fastble.data.BleDevice
import com.syralix.hdp.device.HollyDevice

interface IBleParser {
    fun parse(bleDevice: BleDevice, scanRecord: ByteArray): HollyDevice?
}
