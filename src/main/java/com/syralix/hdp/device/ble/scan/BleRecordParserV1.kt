/*
 * Finds a device type in a BLE scan record by searching for a two-byte marker for each type, then
 * builds a HollyDevice from the match. For C4702 the serial is the bytes after the marker up to a
 * zero byte; for C4902 it is a fixed run of SN_LENGTH bytes. parse calls getScanUuidIndex for each
 * type and copies identity fields from the BleDevice. For C4902 it also finds the marker's second
 * occurrence and uses findBytesEndIndex to cut out a colon-separated SSID and password. A record
 * matching neither marker yields null.
 */
package com.syralix.hdp.device.ble.scan

import com.clj.fastble.data.BleDevice
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.BleOptionManager

/**
 * @Description:蓝牙设备广播Msg解析器，只要能解析出UUID，都可以构建一个hollyDevice设备
 * 通过UUID+1的位置，解析出对应的起始索引和结束索引
 * 判断是哪个设备类型，使用哪个设备的解析
 */
object BleRecordParserV1 : IBleParser {
    /*检查的UUID*/
    private val SCAN_UUID_4702 = byteArrayOf(0xAA.toByte(), 0xAA.toByte())
    private val SCAN_UUID_4902 = byteArrayOf(0xAB.toByte(), 0xAA.toByte())

    private const val TAG = "BleRecordParserV1"

    /**
     * serialNumber最大长度为11
     */
    private const val SN_LENGTH = 11

    override fun parse(bleDevice: BleDevice,scanRecord: ByteArray): HollyDevice? {
        var device: HollyDevice? = null

        var deviceSN = ArrayList<Byte>()
        var deviceType = DeviceType.UNKNOWN

        // C4902 is checked after C4702, so when both markers match, deviceType ends as C4902.
        listOf(DeviceType.C4702,DeviceType.C4902).forEach { tempType ->
            //1.检查是否存在对应UUID
            val startIndex = getScanUuidIndex(
                scanRecord,
                tempType
            )

            //2.防止数组越界
            if (startIndex == null || startIndex + 1 < 0 || startIndex + 1 >= scanRecord.size) return@forEach
            // The serial starts right after the marker's second byte; a marker at bytes 5–6 gives
            // startIndex 6 and a serial from index 7.
            var deviceNameIndex = startIndex + 1

            //3.获取msg中的设备名称的起始位置，区分是哪个设备类型，获取设备名称的结束位置
            when (tempType) {
                DeviceType.C4702 -> {
                    // Bytes are collected one at a time until a zero byte or the end of the
                    // record; for example, 0x41 0x42 0x00 yields two serial bytes.
                    while (deviceNameIndex < scanRecord.size) {
                        //右边这个数组元素，貌似是设备名称的结束位
                        if (scanRecord[deviceNameIndex] == 0.toByte()) {
                            break
                        } else {
                            scanRecord.getOrNull(deviceNameIndex++)?.let { deviceSN.add(it) }
                        }
                    }
                }

                DeviceType.C4902 -> {
                    //C4902广播部分Msg,包含SN：SN_LENGTH字节固定长度
                    if (deviceNameIndex + SN_LENGTH > scanRecord.size) return@forEach
                    deviceSN.addAll(
                        scanRecord.copyOfRange(
                            (deviceNameIndex),
                            (deviceNameIndex + SN_LENGTH)
                        ).toMutableList()
                    )
                }

                else -> {
                }
            }

            //4.下标合法，有名称，之后可以拼装对象，保存ssid于pwd
            deviceType = tempType
        }
        //5.创建对象，没检索到正确的类型返回null
        device = if (deviceType == DeviceType.UNKNOWN) null else HollyDevice(
            deviceType
        )

        //6.device对象添加对应属性
        device?.let {
            it.deviceName = bleDevice.name
            it.deviceSN = BleOptionManager.byteArrayToString(deviceSN.toByteArray())
            it.bleMac = bleDevice.mac
            it.bleBroadcastMsg = bleDevice.scanRecord
            it.registerState = HollyDevice.RegisterState.REGISTERED
            it.online = true
            it.onlineCheckTag = true
            it.fastBleDevice = bleDevice

            //7.如果是C4902，顺带解析出AP的SSID和PWD，拼装为字串，使用：分割
            //第二次出现的UUID之后为AP信息，结束位置为第一个0之前
            if (deviceType==DeviceType.C4902){

                // AP info is read from the BleDevice's own scan record, not from the scanRecord
                // argument.
                val broadcastMsg = it.bleBroadcastMsg
                // This defaults to the last index and is replaced by the index just before the
                // first zero byte when one exists.
                var msgEnd = broadcastMsg.size-1
                findBytesEndIndex(broadcastMsg)?.let {endIndex->
                    msgEnd = endIndex
                }

                var apInfoStartIndex = -1
                // AP text begins after the second occurrence of the C4902 marker.
                getScanUuidIndex(broadcastMsg, deviceType, 2)?.let { index->
                    apInfoStartIndex = index + 1
                }

                // If the second marker ends at 20 and the first zero is at 35, then msgEnd is 34,
                // bytes 21..34 are decoded, and the text is split on ":".
                val ssidAndPwdSplits = if (apInfoStartIndex >= 0 && apInfoStartIndex < broadcastMsg.size
                    && msgEnd >= 0 && msgEnd < broadcastMsg.size
                    && apInfoStartIndex < msgEnd){
                    BleOptionManager.byteArrayToString(
                        broadcastMsg.copyOfRange(
                            apInfoStartIndex,
                            msgEnd + 1
                        )
                    )
                        .split(":")
                } else{
                    listOf()
                }

                // At least two parts are needed; for "a:b:c", the SSID is "a", the password is
                // "b", and "c" is dropped.
                val ssid = if (ssidAndPwdSplits.size >= 2) ssidAndPwdSplits else null
                if (ssid != null) {
                    it.apSsid = ssid[0]
                    it.apPwd =ssid[1]
                }
            }
        }

        return device
    }

    /**
     * 获取UUID索引
     * @param times 第几次出现该uuid，默认为1，找到第一次出现uuid的位置，才是真实的索引
     */
    private fun getScanUuidIndex(
        bytes: ByteArray?,
        deviceType: DeviceType,
        times: Int = 1,
    ): Int? {
        // Types other than C4702 and C4902 return null below, so they never match.
        if (bytes == null) return null

        //获取设备对应的UUID
        val deviceUUID = when(deviceType) {
            DeviceType.C4702 -> SCAN_UUID_4702
            DeviceType.C4902 -> SCAN_UUID_4902
            else -> return null
        }

        var matchCount = 0
        for (i in bytes.indices - 1) {
            if ((bytes.getOrNull(i) == deviceUUID.getOrNull(0)) &&
                bytes.getOrNull(i + 1) == deviceUUID.getOrNull(1)) {
                matchCount++
            }
            // The returned index points at the marker's second byte; a match starting at i = 4
            // returns 5.
            if (matchCount == times) {
                return i + deviceUUID.size - 1
            }
        }
        return null
    }

    /**查询字节的结束位置索引
     * 返回查询到的第一个byte的前一个索引
     * 如果没找到，就返回bytes的末索引(size - 1)
     */
    private fun findBytesEndIndex(bytes: ByteArray?, end:Byte = 0):Int?{
        bytes?:return null
        // When this returns null, parse keeps size - 1 as the end.
        if (bytes.isEmpty()) return null

        // indexOf gives -1 when no zero exists, and -2 fails the check below; a zero at index 0
        // gives -1 and also falls back; a zero at index 10 returns 9.
        var leastEndIndex = bytes.indexOf(end) - 1
        if (leastEndIndex < 0 || leastEndIndex >= bytes.size){
            leastEndIndex = bytes.size - 1 //未找到或位于首位时取末索引
        }
        return leastEndIndex
    }
}
