/*
 * Turns a raw BLE advertising record into a HollyDevice for camera products. parse walks the
 * record as length-type-value fields and collects the device name, serial number, product line,
 * model and access-point credentials into a string map keyed by the KEY_ constants. doParse then
 * checks that map and builds the device, returning null when anything required is missing. Fields
 * may come in any order, and a later field of the same kind overwrites an earlier one.
 */
package com.syralix.hdp.device.ble.scan

import com.clj.fastble.data.BleDevice
import com.syralix.common.extension.startWith
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice

object BleRecordParserV2 : IBleParser {

    /**
     * Only CAMERA is accepted by doParse, compared against the decimal string of the product-line
     * byte.
     */
    enum class ProductLine(val value: String) {
        CAMERA("1"),
        VIEW("2"),
        VOX("3"),
        SOUND("4")
    }

    private const val AD_TYPE_DEVICE_NAME = 0x09
    private const val AD_TYPE_SERVICE_DATA = 0x16
    private const val AD_TYPE_SPECIFIC_DATA = 0xff
    private const val TAG = "BleRecordParserV2"

    /**
     * Service or manufacturer data is read only when its value begins with these two bytes, which
     * are then skipped.
     */
    private val UUID = byteArrayOf(0xbb.toByte(), 0xbb.toByte())  // 数据域前缀

    private const val KEY_DEVICE_NAME = "device_name"
    private const val KEY_PRODUCT_LINE = "product_line"
    private const val KEY_DEVICE_MODEL = "device_model"
    private const val KEY_DEVICE_SN = "device_sn"
    private const val KEY_AP_SSID = "ap_ssid"
    private const val KEY_AP_PWD = "ap_pwd"

    /**
     * After the prefix, a payload of exactly SN_LENGTH bytes is a serial number. A payload of at
     * least NETWORK_INFO_LENGTH bytes holds product line and model first, then network text.
     * Lengths 12 to 23 are ignored.
     */
    private const val DEVICE_INFO_LENGTH = 2
    private const val SN_LENGTH = 11
    private const val NETWORK_INFO_LENGTH = 24

    /**
     * Each field is one length byte that counts the type byte plus the value. For example, bytes
     * 05 09 43 41 4D 31 give fieldSize 5, type 0x09 and a four-byte value, and index moves past
     * all six bytes.
     */
    override fun parse(bleDevice: BleDevice, scanRecord: ByteArray): HollyDevice? {
        val infoMap = mutableMapOf<String, String>()
        var index = 0
        var fieldSize: Int
        var fieldType: Int
        var fieldValue: ByteArray

        while (index < scanRecord.size) {
            // 数据长度域+1个字节
            fieldSize = scanRecord[index++].toInt() and 0xff
            // A zero length marks padding at the record end. A field that would run past the array
            // stops the loop before copyOfRange can go out of bounds. Whatever was collected so
            // far still goes to doParse.
            if (fieldSize == 0x00 || index + fieldSize > scanRecord.size) {
                //RECORD END
                break
            }

            // 数据类型域+1个字节
            fieldType = scanRecord[index++].toInt() and 0xff

            // 数据域+fieldSize-1个字节
            fieldValue = scanRecord.copyOfRange(index, index + fieldSize - 1)
            when (fieldType) {
                // 设备名称域
                AD_TYPE_DEVICE_NAME -> {
                    val name = String(fieldValue)
                    infoMap[KEY_DEVICE_NAME] = name
                }

                AD_TYPE_SERVICE_DATA, AD_TYPE_SPECIFIC_DATA -> {
                    // Service Data / Manufacturer Specific Data
                    if (fieldValue.startWith(UUID)) {
                        val dataLen = fieldValue.size

                        val data1 = fieldValue.copyOfRange(2, dataLen)
                        val dataLen1 = data1.size

                        if (dataLen1 == SN_LENGTH) {
                            // SN字段数据为11字节
                            val sn = String(data1)
                            infoMap[KEY_DEVICE_SN] = sn
                        } else if (dataLen1 >= NETWORK_INFO_LENGTH) {
                            // 设备信息2字节 + 网络信息
                            val networkData = data1.copyOfRange(DEVICE_INFO_LENGTH, dataLen1)
                            // 模块的设备信息为2字节
                            // Product Line 1字节
                            val productLine = data1[0].toInt() and 0xff
                            infoMap[KEY_PRODUCT_LINE] = "$productLine"
                            // Device Model 1字节
                            val deviceModel = data1[1].toInt() and 0xff
                            infoMap[KEY_DEVICE_MODEL] = "$deviceModel"
                            // 网络信息格式为 SSID:PWD
                            val network = String(networkData)
                            // A colon inside the SSID or password gives more than two parts, and
                            // then neither value is stored.
                            val networkList = network.split(":")
                            if (networkList.size == 2) {
                                // SSID
                                val ssid = networkList[0]
                                infoMap[KEY_AP_SSID] = ssid
                                // PWD
                                val pwd = networkList[1]
                                infoMap[KEY_AP_PWD] = pwd
                            }
                        }
                    }
                }
            }
            // index already sits past the type byte, so only the fieldSize-1 value bytes remain to
            // skip.
            index += fieldSize - 1
        }
        return infoMap.doParse(bleDevice)
    }

    /**
     * Checks run in order, and the first missing or mismatched item returns null: device name,
     * product line "1", serial number, then a model that isCameraDevice accepts. The parsed name
     * only gates acceptance, because the device takes its name from bleDevice.
     */
    private fun Map<String, String>.doParse(bleDevice: BleDevice): HollyDevice? {
        val deviceName = get(KEY_DEVICE_NAME)
        val productLine = get(KEY_PRODUCT_LINE)
        val deviceSn = get(KEY_DEVICE_SN)
        val deviceType = getDeviceType(get(KEY_DEVICE_MODEL))
        var apSsid = get(KEY_AP_SSID) ?: ""
        val apPsd = get(KEY_AP_PWD) ?: ""

        // check data
        when {
            deviceName == null -> return null
            productLine == null || productLine != ProductLine.CAMERA.value -> return null
            deviceSn == null -> return null
            !deviceType.isCameraDevice() -> return null

            else -> {
                // 广播中的SSID可能不完整，以产品名和SN后四位补全
                if (deviceType == DeviceType.C4602_INLAND || deviceType == DeviceType.C4602_OVERSEA) {
                    // The broadcast SSID is replaced only when it is a prefix of this built name.
                    // For example, if the built name is P_1234 and the broadcast SSID is P_12, the
                    // SSID becomes P_1234.
                    val apSsidSN = "${deviceType.productName.value}_${deviceSn.takeLast(4)}"
                    if (apSsidSN.startsWith(apSsid)) {
                        apSsid = apSsidSN
                    }
                }

                val device = HollyDevice(deviceType).apply {
                    this.deviceName = bleDevice.name
                    this.deviceSN = deviceSn
                    this.apSsid = apSsid
                    this.apPwd = apPsd

                    this.bleMac = bleDevice.mac
                    this.bleBroadcastMsg = bleDevice.scanRecord

                    if (deviceType == DeviceType.C4602_INLAND || deviceType == DeviceType.C4602_OVERSEA) {
                        // C4602设备IP和端口号使用默认值
                        this.ip = "128.0.0.1"
                        this.port = 0x3034
                    }

                    // Devices found this way are marked registered and online at once, and the
                    // scan result is kept in fastBleDevice.
                    this.registerState = HollyDevice.RegisterState.REGISTERED
                    this.online = true
                    this.onlineCheckTag = true
                    this.fastBleDevice = bleDevice
                }
                return device
            }
        }
    }

    /**
     * Device Model定义
     */
    private fun getDeviceType(deviceModel: String?): DeviceType {
        // Models 6 and 8, any other value and a missing model all map to UNKNOWN.
        return when (deviceModel) {
            "1" -> DeviceType.C4701
            "2" -> DeviceType.C4702
            "3" -> DeviceType.C4703_INLAND
            "4" -> DeviceType.C4901_INLAND
            "5" -> DeviceType.C4902
            "7" -> DeviceType.C4602_INLAND
            "9" -> DeviceType.C4703_OVERSEA
            "10" -> DeviceType.C4602_OVERSEA
            else -> DeviceType.UNKNOWN
        }
    }

}
