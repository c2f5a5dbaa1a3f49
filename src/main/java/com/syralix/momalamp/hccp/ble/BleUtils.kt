/*
 * Static BLE helpers: comparing the short part of UUID strings, converting between bytes and
 * lowercase hex, turning a colon-separated MAC into reversed bytes, and getting a BleDevice for a
 * MAC from FastBle's adapter.
 */
package com.syralix.momalamp.hccp.ble

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice

class BleUtils {
    companion object {
        /**
         * ble操作的延时时间
         */
        const val BLE_OPTION_DELAY_TIME = 500L

        @JvmStatic
        fun isBleUuidEquals(uuid: String?, uuidPrefix: String?): Boolean {
            return if ((uuid == null) or (uuidPrefix == null)) {
                false
            } else uuidPrefix!!.equals(getUuidPrefix(uuid), true)
        }

        @JvmStatic
        fun getUuidPrefix(uuid: String?): String {
            if (uuid == null) {
                return ""
            }
            // For a full UUID such as 0000fff0-0000-1000-8000-00805f9b34fb this takes characters 4
            // to 7, giving fff0; eight or fewer characters come back whole.
            return if (uuid.length > 8) {
                uuid.substring(4, 8)
            } else uuid
        }

        @JvmStatic
        fun byteArray2Hex02(bytes: ByteArray?): String {
            if (bytes == null) {
                return ""
            }
            val sb = StringBuilder()
            for (b in bytes) {
                sb.append(byte2Hex02(b))
            }
            return sb.toString()
        }

        @JvmStatic
        fun byte2Hex02(b: Byte): String {
            // Masking to 0..255 avoids sign extension: byte -1 gives ff, and 5 is padded to 05.
            var hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length == 1) {
                hex = "0$hex"
            }
            return hex
        }

        @JvmStatic
        fun hexStr2ByteArray(hexStr: String): ByteArray {
            val hexChars = hexStr.toCharArray()
            // Expects lowercase digits; an odd final character is dropped, so "abc" gives the
            // single byte 0xab.
            val size = hexStr.length / 2
            val byteArr = ByteArray(size)
            val binaryStr = "0123456789abcdef"
            for (i in 0 until size) {
                val c0 = binaryStr.indexOf(hexChars[i * 2])
                val c1 = binaryStr.indexOf(hexChars[i * 2 + 1])
                byteArr[i] = (c0 * 16 + c1).toByte()
            }
            return byteArr
        }

        @JvmStatic
        fun mac2ByteArray(mac: String): ByteArray {
            val macs = mac.lowercase().split(":")
            var macStr = ""
            // Joins parts in reverse order, padding single digits: "0A:1B:2" becomes "021b0a",
            // bytes 02 1b 0a.
            for (i in macs.size - 1 downTo 0) {
                macStr += if (macs[i].length == 1) "0" + macs[i] else macs[i]
            }
            return hexStr2ByteArray(macStr)
        }

        fun getBleDeviceFromMac(mac: String): BleDevice? {
            // Returns null when FastBle has no adapter.
            val bluetoothDevice = BleManager.getInstance().bluetoothAdapter?.getRemoteDevice(mac)
            bluetoothDevice?.let {
                return BleDevice(it, 0, null, 0)
            }
            return null
        }

        @JvmStatic
        fun matchMacByteArray(macByteArray: ByteArray?, macByteArrayCompare: ByteArray?): Boolean {
            // Null or empty on either side counts as no match, even when both are empty.
            if (macByteArray == null || macByteArray.isEmpty() || macByteArrayCompare == null || macByteArrayCompare.isEmpty()) {
                return false
            }
            return macByteArray.contentEquals(macByteArrayCompare)
        }

        @JvmStatic
        fun byteToInt(byte: Byte): Int {
            return byte.toInt() and 0xff
        }
    }
}
