/*
 * Walks a raw BLE advertising record as a chain of length-prefixed structures and collects the
 * fields it recognises into a string map, which MomaDeviceInfo then exposes as properties. The
 * name structure gives the device name. Manufacturer-specific or service data starting with one of
 * two two-byte markers gives the serial number or, for the second marker, the product line, model
 * and network credentials. Unknown structure types and unmatched payloads are skipped, and a later
 * structure with the same key overwrites an earlier one.
 */
package com.syralix.ble.scan

import com.syralix.protocol.device.DeviceType

object BleScanRecordParser {

    const val TAG = "BleScanRecordParser"

    /**
     * Parsing stops at a zero length byte or at a structure that would run past the end of the
     * array, keeping whatever was found before it.
     */
    fun parse(scanRecord: ByteArray): MomaDeviceInfo {
        val map = mutableMapOf<String?, String?>()
        var index = 0
        while (index < scanRecord.size) {
            val length = ubyte(scanRecord[index++])
            if (length == 0) break
            // index now points at the type byte, so index + length is the end of this structure
            // and may equal the array size.
            if (index + length > scanRecord.size) break
            val type = ubyte(scanRecord[index++])
            // The length byte counts the type byte but not itself. Example: 03 09 41 42 gives
            // length 3, type 0x09 and data 41 42, so the name is "AB" and index ends at 4.
            val data = scanRecord.copyOfRange(index, index + length - 1)
            when (type) {
                AD_TYPE_SPECIFIC_DATA, AD_TYPE_SERVICE_DATA -> {
                    if (startWith(data, UUID_V1)) {
                        // The two marker bytes are dropped, and only a remainder of exactly
                        // SN_LENGTH (11) bytes is taken as the serial number.
                        data.copyOfRange(2, data.size).let {
                            if (it.size == SN_LENGTH) {
                                map[KEY_SN] = String(it)
                            }
                        }
                    } else if (startWith(data, UUID_V2)) {
                        data.copyOfRange(2, data.size).let {
                            val size = it.size
                            if (size == SN_LENGTH) {
                                map[KEY_SN] = String(it)
                            } else if (size >= NETWORK_INFO_LENGTH) {
                                // Bytes 0 and 1 are stored as decimal strings of their unsigned
                                // values, so byte 0x01 becomes "1", which isCamera and deviceType
                                // compare against.
                                val networkInfoBytes = it.copyOfRange(DEVICE_INFO_LENGTH, size)
                                map[KEY_DEVICE_PRODUCT_LINE] = ubyte(it[0]).toString()
                                map[KEY_DEVICE_MODEL] = ubyte(it[1]).toString()
                                // SSID and password are set only when the text splits into exactly
                                // two parts, so a colon inside either value drops both.
                                String(networkInfoBytes).split(":").apply {
                                    if (this.size == 2) {
                                        map[KEY_DEVICE_NETWORK_SSID] = this[0]
                                        map[KEY_DEVICE_NETWORK_PASSWORD] = this[1]
                                    }
                                }
                            }
                        }
                    }
                }
                AD_TYPE_DEVICE_NAME -> {
                    map[KEY_DEVICE_NAME] = String(data)
                }
            }
            // Skips past the data, since the type byte was already consumed by index++.
            index += length - 1
        }
        return MomaDeviceInfo(map)
    }

    /**
     * Masks to 0..255 so bytes at or above 0x80 are not read as negative lengths or types.
     */
    private fun ubyte(byte: Byte) = byte.toInt() and 0xFF

    private fun startWith(bytes: ByteArray, prefix: ByteArray): Boolean {
        if (bytes.size < prefix.size) {
            return false
        }
        for (i in prefix.indices) {
            if (bytes[i] != prefix[i]) {
                return false
            }
        }
        return true
    }

    class MomaDeviceInfo(private val map: Map<String?, String?>) {
        // Device Name
        var deviceName: String? = null
            private set

        // SN
        var deviceSN: String? = null
            private set

        // Device Product Line
        private var deviceProductLine: String? = null

        // Network SSID
        var deviceNetworkSsid: String? = null
            private set

        // Network Password
        var deviceNetworkPassword: String? = null
            private set

        // Device Model
        private var deviceModel: String? = null

        init {
            // Keys other than the six known ones are ignored, and fields with no key stay null.
            map.keys.forEach {
                when (it) {
                    KEY_DEVICE_NAME -> {
                        deviceName = map[it]
                    }
                    KEY_SN -> {
                        deviceSN = map[it]
                    }
                    KEY_DEVICE_PRODUCT_LINE -> {
                        deviceProductLine = map[it]
                    }
                    KEY_DEVICE_MODEL -> {
                        deviceModel = map[it]
                    }
                    KEY_DEVICE_NETWORK_PASSWORD -> {
                        deviceNetworkPassword = map[it]
                    }
                    KEY_DEVICE_NETWORK_SSID -> {
                        deviceNetworkSsid = map[it]
                    }
                }
            }
        }

        val isCamera: Boolean
            get() = PRODUCT_LINE_CAMERA == deviceProductLine

        val deviceType: DeviceType
            get() {
                // Any model outside "1" to "4", including null, falls through to
                // DeviceType.Unknown.
                when (deviceModel) {
                    "1" -> return DeviceType.C4701
                    "2" -> return DeviceType.C4702
                    "3" -> return DeviceType.C4703_INLAND
                    "4" -> return DeviceType.C4901_INLAND
                }
                return DeviceType.Unknown
            }

        override fun toString(): String {
            val stringBuilder = StringBuilder()
            stringBuilder.append("deviceName: ").append(deviceName).append("\n")
            stringBuilder.append("deviceSN: ").append(deviceSN).append("\n")
            stringBuilder.append("deviceProductLine: ").append(deviceProductLine).append("\n")
            stringBuilder.append("deviceModel: ").append(deviceModel).append("\n")
            stringBuilder.append("deviceNetworkSsid: ").append(deviceNetworkSsid).append("\n")
            // The password is masked so it never ends up in logs
            stringBuilder.append("deviceNetworkPassword: ").append(deviceNetworkPassword?.let { "***" })
                .append("\n")
            return stringBuilder.toString()
        }

        companion object {
            private const val PRODUCT_LINE_CAMERA = "1"
            private const val PRODUCT_LINE_VIDEO = "2"
            private const val PRODUCT_LINE_CALL = "3"
            private const val PRODUCT_LINE_MIC_PHONE = "4"
        }
    }

    /**
     * Minimum remainder for the network branch: 2 device info bytes followed by at least 22 bytes
     * of SSID:password text.
     */
    const val NETWORK_INFO_LENGTH = 24
    const val DEVICE_INFO_LENGTH = 2
    const val SN_LENGTH = 11

    const val KEY_DEVICE_NAME = "deviceName"
    const val KEY_SN = "deviceSN"
    const val KEY_DEVICE_PRODUCT_LINE = "deviceProductLine"
    const val KEY_DEVICE_MODEL = "deviceModel"

    const val KEY_DEVICE_NETWORK_SSID = "deviceNetworkSsid"
    const val KEY_DEVICE_NETWORK_PASSWORD = "deviceNetworkPassword"
    const val AD_TYPE_DEVICE_NAME = 0x09
    const val AD_TYPE_SPECIFIC_DATA = 0xFF
    const val AD_TYPE_SERVICE_DATA = 0x16

    private val UUID_V1 = byteArrayOf(0xAA.toByte(), 0xAA.toByte())
    private val UUID_V2 = byteArrayOf(0xBB.toByte(), 0xBB.toByte())
}
