/*
 * Parses raw advertising bytes. getMomaDevice finds a two-byte marker in the scan record and turns
 * the six bytes after it into a hex serial for a new MomaLamp. The static helpers find a second
 * marker in a device's extra data, cut out a four-byte info block and read single fields from it.
 * BleScanCallbackProxy uses both in turn: it parses the lamp first, then calls
 * allowConnection(getScanInfo(extraData)).
 */
package com.syralix.momalamp.hccp.scan

import com.clj.fastble.data.BleDevice
import com.syralix.momalamp.hccp.ble.BleSnDevice
import com.syralix.momalamp.hccp.device.MOMA_LAMP_TYPE_SHIDING
import com.syralix.momalamp.hccp.device.MomaLamp

class GetMomaLampImpl : IGetDeviceListener {
    override fun getMomaDevice(bleDevice: BleDevice): MomaLamp? {
        val scanRecord: ByteArray? = bleDevice.scanRecord
        val list: MutableList<Byte> = ArrayList()
        val bytes: ByteArray = SCAN_UUID
        if (scanRecord == null || scanRecord.isEmpty()) {
            return null
        }
        // A record must be longer than two bytes and start with SCAN_START; otherwise list stays
        // empty and null is returned.
        if (scanRecord.size > 2 && scanRecord[0] == SCAN_START) {
            var i = 0
            val length = scanRecord.size - 1
            while (i < length) {
                // The first marker match ends the search, even when too few bytes follow. The
                // index skips the two marker bytes plus one more byte. For example, a marker at
                // index 5 reads the serial from indices 8 to 13, and the check needs size ≥ 15.
                if (scanRecord[i] == bytes[0] && scanRecord[i + 1] == bytes[1]) {
                    var j = 0
                    i += 3
                    if (scanRecord.size - 1 >= i + SN_COUNT) {
                        while (j < SN_COUNT) {
                            list.add(scanRecord[i])
                            j++
                            i++
                        }
                    }
                    break
                }
                i++
            }
        }
        // Each byte becomes two lowercase hex digits, taken as unsigned. For example, 0x0A and
        // 0xFF give "0aff", so six bytes give a 12-character serial.
        if (list.isNotEmpty()) {
            val builder = StringBuilder()
            for (b in list) {
                val format = String.format("%02x", b)
                builder.append(format)
            }
            val sb = builder.toString()
            return MomaLamp(
                MOMA_LAMP_TYPE_SHIDING,
                BleSnDevice(bleDevice, sb)
            )
        }
        return null
    }

    companion object {
        private val SCAN_UUID = byteArrayOf(0xab.toByte(), 0xAA.toByte())
        private const val SCAN_START: Byte = 2
        private const val SN_COUNT = 6
        private val SCAN_INFO_UUID = byteArrayOf(0x05, 0xfe.toByte())
        const val SCAN_INFO_COUNT = 4
        const val INDEX_ROOT = 0
        const val INDEX_NET_ID = 1
        const val INDEX_CHILD_COUNT = 2
        const val INDEX_ALLOW_CONNECTION = 3


        @JvmStatic
        fun getScanInfo(extraData: ByteArray?): ByteArray? {
            if (extraData == null) {
                return null
            }
            var scanRecord: ByteArray? = null
            var i = 0
            while (i < extraData.size - SCAN_INFO_COUNT) {
                if (extraData[i] == SCAN_INFO_UUID[0]&& extraData[i + 1] == SCAN_INFO_UUID[1]) {
                    i += 2
                    if (i + SCAN_INFO_COUNT <= extraData.size) {
                        scanRecord = ByteArray(SCAN_INFO_COUNT)
                        System.arraycopy(
                            extraData,
                            i,
                            scanRecord,
                            0,
                            SCAN_INFO_COUNT
                        )
                    }
                    break
                }
                i++
            }
            return scanRecord
        }

        @JvmStatic
        fun isRoot(scanInfo: ByteArray): Boolean {
            val length = scanInfo.size
            if (length <= INDEX_ROOT) {
                return false
            }
            return scanInfo[INDEX_ROOT] == 1.toByte()
        }

        @JvmStatic
        fun getNetId(scanInfo: ByteArray): Byte {
            if (scanInfo.size <= INDEX_NET_ID) {
                return 0
            }
            return scanInfo[INDEX_NET_ID]
        }

        @JvmStatic
        fun connectCount(scanInfo: ByteArray): Byte {
            if (scanInfo.size > INDEX_CHILD_COUNT) {
                return scanInfo[INDEX_CHILD_COUNT]
            }
            return 0
        }

        @JvmStatic
        fun allowConnection(scanInfo: ByteArray?): Boolean {
            return scanInfo != null && scanInfo.size > INDEX_ALLOW_CONNECTION && scanInfo[INDEX_ALLOW_CONNECTION] == 0.toByte()
        }
    }
}
