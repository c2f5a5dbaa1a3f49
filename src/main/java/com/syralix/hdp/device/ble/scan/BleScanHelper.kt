/*
 * Picks the first parser that can turn a scanned BleDevice into a HollyDevice. getHollyDevice
 * rejects devices that lack a MAC, a name or a usable scan record. It then tries BleRecordParserV2
 * before BleRecordParserV1, so a record that both accept is always parsed by V2.
 */
package com.syralix.hdp.device.ble.scan

import android.util.Log
import com.clj.fastble.data.BleDevice
import com.syralix.hdp.device.HollyDevice

object BleScanHelper {

    private const val TAG = "BleScanHelper"
    private const val RECORD_START = 0x02.toByte()
    const val RECORD_END = 0x00.toByte()

    fun getHollyDevice(bleDevice: BleDevice?): HollyDevice? {
        if (bleDevice == null) {
            return null
        }
        val mac = bleDevice.mac
        val name = bleDevice.name
        val scanRecord = bleDevice.scanRecord
        // Comparing the size with RECORD_START requires at least three bytes.
        if (mac == null || name == null || scanRecord == null || scanRecord.isEmpty() || scanRecord.size <= RECORD_START) {
            return null
        }

        // 逐条解析设备
        listOf(
            BleRecordParserV2,
            BleRecordParserV1
        ).forEach { parser ->
            try {
                val device = parser.parse(bleDevice, scanRecord)
                if (device != null) {
                    return device
                }
            } catch (e: Exception) {
                // A parser that throws is logged and skipped, so the next parser still gets a
                // chance.
                Log.w(TAG, "parse: ${parser.javaClass.simpleName} -> ${e.message}")
                e.printStackTrace()
            }
        }
        return null
    }

}
