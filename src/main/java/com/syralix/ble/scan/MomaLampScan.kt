/*
 * Recognises a lamp from its raw advertising record, which must start with 0x02. It returns a
 * MomaLamp-type MomaDevice whose serial is six record bytes in lowercase hex, with empty SSID and
 * password.
 */
package com.syralix.ble.scan

import com.clj.fastble.data.BleDevice
import com.syralix.ble.model.BleSnDevice
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice

class MomaLampScan : IMomaDeviceScanListener {

    override fun getMomaDevice(bleDevice: BleDevice): MomaDevice? {
        val scanRecord = bleDevice.scanRecord
        val snArray: MutableList<Byte> = ArrayList()
        if (scanRecord?.isNotEmpty() == true && scanRecord.size > 2 && scanRecord[0] == SCAN_START) {
            for (i in 0 until scanRecord.size - 1) {
                if (scanRecord[i] == SCAN_UUID[0] && scanRecord[i + 1] == SCAN_UUID[1]) {
                    // The serial skips one byte after the two-byte marker, so a match at i = 5
                    // reads bytes 8 to 13.
                    val startIndex = i + 3
                    val endIndex = startIndex + SN_COUNT
                    // At least one byte must follow the serial, so that example needs 15 or more
                    // bytes.
                    if (scanRecord.size - 1 >= endIndex) {
                        for (j in startIndex until endIndex) {
                            snArray.add(scanRecord[j])
                        }
                    }
                    // Only the first marker match is tried.
                    break
                }
            }
        }
        if (snArray.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            for (byte in snArray) {
                stringBuilder.append(String.format("%02x", byte))
            }
            return MomaDevice(DeviceType.MomaLamp, BleSnDevice(bleDevice, stringBuilder.toString(), "", ""))
        }
        return null
    }

    companion object {
        private const val SCAN_START = 0x02.toByte()
        private const val SN_COUNT = 6
        private val SCAN_UUID = byteArrayOf(0xAB.toByte(), 0xAA.toByte())
    }
}
