/*
 * Builds a MomaDevice from a scanned device's advertising record by handing the record to
 * BleScanRecordParser. The result is kept only when the parsed product line marks a camera. The
 * parsed serial, SSID and password, each empty when absent, go into a BleSnDevice, and the parsed
 * model chooses the DeviceType. The raw record is logged twice, once through CctService and once
 * as local uppercase hex.
 */
package com.syralix.ble.scan

import android.util.Log
import com.clj.fastble.data.BleDevice
import com.syralix.ble.model.BleSnDevice
import com.syralix.protocol.CctService
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice

class CameraScan : IMomaDeviceScanListener {

    override fun getMomaDevice(bleDevice: BleDevice): MomaDevice? {
        val scanRecord = bleDevice.scanRecord
        val hexStrScanRecord = CctService.byteArrayToString(scanRecord)
        val raw = byteArrayToString(scanRecord)
        Log.d(TAG, "bleDevice = $bleDevice, scanRecord = $hexStrScanRecord, raw = $raw")
        var currentDeviceType = DeviceType.C4702
        // Records of two bytes or fewer are not parsed and yield null; the size check alone
        // already excludes empty arrays.
        if (scanRecord.isNotEmpty() && scanRecord.size > 2) {
            val scanRecord: BleScanRecordParser.MomaDeviceInfo = BleScanRecordParser.parse(scanRecord)
            Log.d(TAG, "getMomaDevice: $scanRecord")
            val sn = scanRecord.deviceSN.orEmpty()
            val ssid = scanRecord.deviceNetworkSsid.orEmpty()
            val password = scanRecord.deviceNetworkPassword.orEmpty()
            currentDeviceType = scanRecord.deviceType

            if(scanRecord.isCamera){
                // A camera whose model is not recognised is still returned, with
                // DeviceType.Unknown.
                return MomaDevice(currentDeviceType, BleSnDevice(bleDevice, sn, ssid, password))
            }
        }
        return null
    }


    private fun isUuid(byteArray: ByteArray): Int {
        if (byteArray.size < 2) {
            return -1
        }
        for (i in SCAN_UUID_ARRAY.indices) {
            val bytes = SCAN_UUID_ARRAY[i]
            val byte0 = byteArray[0]
            val byte1 = byteArray[1]
            val uuidByte0 = bytes[0]
            val uuidByte1 = bytes[1]
            if (uuidByte0 == byte0 && uuidByte1 == byte1) {
                return i
            }
        }
        return -1

    }
    /**
     * Writes two uppercase hex digits per byte. Java's formatter prints a negative Byte as its
     * unsigned value, so 0xAA gives "AA".
     */
    private fun byteArrayToString(byteArray: ByteArray): String {
        val stringBuilder = StringBuilder()
        for (byte in byteArray) {
            stringBuilder.append(String.format("%02X", byte))
        }
        return stringBuilder.toString()
    }

    companion object {
        private const val TAG = "CameraScan"
        private const val SCAN_START = 0x02.toByte()
        private const val SCAN_END = 0x00.toByte()
        private val SCAN_UUID = byteArrayOf(0xAA.toByte(), 0xAA.toByte())
        private val SCAN_UUID2 = byteArrayOf(0xBB.toByte(), 0xBB.toByte())
        private val SCAN_UUID_ARRAY = listOf(SCAN_UUID, SCAN_UUID2)
    }
}
