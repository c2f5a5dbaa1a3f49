/*
 * Builds the outgoing byte frames for a root device that addresses nodes through a network ID, and
 * turns incoming notification frames into typed INotifyResult objects. Each builder makes a fresh
 * array and keeps no state, so the calls can come in any order. Every outgoing frame starts with
 * 0xFF and a second header byte, then a length byte that counts the bytes after it.
 * parseNotifyResult tests the known prefixes in a fixed order, returns the first match, and falls
 * back to UnKnowResult.
 */
package com.syralix.momalamp.hccp.cmd

import com.syralix.momalamp.hccp.ble.BleUtils

/**
 * 大根（使用动态网络ID）
 */
class BleShiDingDynamicRootCmd : IBleCmdListener {

    //ff cc 02 e1 00
    override fun sendMessageAll(data: ByteArray): ByteArray {
        val result = mutableListOf<Byte>()
        result.add((0xFF).toByte())
        result.add((0xCC).toByte())
        // The length counts the E1 byte, the size byte and the payload. toByte keeps only the low
        // 8 bits, so a payload over 253 bytes wraps. Example: a 3-byte payload gives FF CC 05 E1
        // 03 followed by the three bytes.
        result.add((2 + data.size).toByte())
        result.add(0xE1.toByte())
        result.add(data.size.toByte())
        result.addAll(data.toList())
        return result.toByteArray()
    }

    /**
     * Node IDs are copied raw with no count byte. The length covers E4, the IDs, the size byte and
     * the payload. Example: a 2-byte node ID and a 1-byte payload give FF CC 05 E4 id0 id1 01 d0.
     */
    override fun sendMessage(nodeIds: ByteArray, data: ByteArray): ByteArray {
        val result = mutableListOf<Byte>()
        result.add((0xFF).toByte())
        result.add((0xCC).toByte())
        result.add((2 + nodeIds.size + data.size).toByte())
        result.add(0xE4.toByte())
        nodeIds.forEach {
            result.add(it)
        }
        result.add(data.size.toByte())
        result.addAll(data.toList())
        return result.toByteArray()
    }

    override fun addNodes(netId: Byte, nodeIds: List<ByteArray>): ByteArray {
        val result = mutableListOf<Byte>()
        result.add((0xFF).toByte())
        result.add((0xAA).toByte())
        // All IDs are flattened into one run. The length byte counts their total bytes, while the
        // count byte after netId holds the number of IDs. Example: two 6-byte IDs give length 14
        // and count 2.
        val ids = mutableListOf<Byte>()
        nodeIds.forEach {
            it.forEach { b ->
                ids.add(b)
            }
        }
        result.add((2 + ids.size).toByte())
        result.add(netId)
        result.add(nodeIds.size.toByte())
        result.addAll(ids)
        return result.toByteArray()
    }

    /**
     * Same layout as addNodes, with 0xBB as the command byte.
     */
    override fun deleteNodes(netId: Byte, nodeIds: List<ByteArray>): ByteArray {
        val result = mutableListOf<Byte>()
        result.add((0xFF).toByte())
        result.add((0xBB).toByte())
        val ids = mutableListOf<Byte>()
        nodeIds.forEach {
            it.forEach { b ->
                ids.add(b)
            }
        }
        result.add((2 + ids.size).toByte())
        result.add(netId)
        result.add(nodeIds.size.toByte())
        result.addAll(ids)
        return result.toByteArray()
    }

    //ff b1 00
    override fun clearAllNodes(): ByteArray {
        return byteArrayOf(
            0xFF.toByte(), 0xB1.toByte(), 0x00
        )
    }

    //ff dd 00
    override fun queryAll(): ByteArray {
        return byteArrayOf(
            0xFF.toByte(), 0xDD.toByte(), 0x00
        )
    }

    override fun getConnectCheck(): ByteArray {
        return byteArrayOf(
            0xFF.toByte(), 0xC1.toByte(), 0x00
        )
    }

    override fun parseNotifyResult(data: ByteArray): INotifyResult {
        if (notifyResultMatchData(QueryDeviceResult.prefix, data)) {
            var count = 0
            // If reading the count byte throws, count stays 0 and the result holds an empty list.
            try {
                count = BleUtils.byteToInt(data[3])
            } catch (e: Exception) {
            }
            val macs = mutableListOf<DeviceKey>()
            for (i in 0 until count) {
                // Each entry is 6 bytes starting at index 4, so entry 1 spans indexes 10..15. A
                // frame too short for the next entry stops the loop, which leaves fewer entries
                // than the reported count.
                val start = 4 + i * 6
                try {
                    val mac = data.copyOfRange(start, start + 6)
                    macs.add(DeviceKey(mac))
                } catch (e: Exception) {
                    break
                }
            }
            return QueryDeviceResult(count, macs)
        } else if (notifyResultMatchData(DeviceDataReportResult.prefix, data)) {
            // Byte 2 gives the frame length and selects the layout. The 17- and 16-byte forms
            // differ by a one-byte shift in their field offsets and treat brightness above zero as
            // switched on. The 21- and 20-byte forms read explicit colour-temperature support and
            // switch flags, where 0x00 means yes. Any other length yields UnKnowResult.
            return when (BleUtils.byteToInt(data[2])) {
                0x11 -> {//17
                    DeviceDataReportResult(
                        brightness = BleUtils.byteToInt(data[14]),
                        colorTemperature = BleUtils.byteToInt(data[16]),
                        Scenes = BleUtils.byteToInt(data[18]),
                        supportCT = true, //默认为1版本
                        switch = BleUtils.byteToInt(data[14]) > 0,//是否打开，运行开关判别法
                        deviceMac = data.copyOfRange(3, 9)
                    )
                }
                0x10 -> {//16
                    DeviceDataReportResult(
                        brightness = BleUtils.byteToInt(data[13]),
                        colorTemperature = BleUtils.byteToInt(data[15]),
                        Scenes = BleUtils.byteToInt(data[17]),
                        supportCT = true, //默认为1版本
                        switch = BleUtils.byteToInt(data[13]) > 0,//是否打开，运行开关判别法
                        deviceMac = data.copyOfRange(3, 9)
                    )
                }
                0x15 -> {//21
                    DeviceDataReportResult(
                        brightness = BleUtils.byteToInt(data[14]),
                        colorTemperature = BleUtils.byteToInt(data[16]),
                        Scenes = BleUtils.byteToInt(data[18]),
                        supportCT = data[20] == DeviceDataReportResult.CT_SUPPORT,//是否支持色温
                        switch = data[22] == DeviceDataReportResult.SWITCH_ON,//是否打开
                        version = DeviceDataReportResult.VERSION_2_SUPPORT_CT,
                        deviceMac = data.copyOfRange(3, 9)
                    )
                }
                0x14 -> {//20
                    DeviceDataReportResult(
                        brightness = BleUtils.byteToInt(data[13]),
                        colorTemperature = BleUtils.byteToInt(data[15]),
                        Scenes = BleUtils.byteToInt(data[17]),
                        supportCT = data[19] == DeviceDataReportResult.CT_SUPPORT,//是否支持色温
                        switch = data[21] == DeviceDataReportResult.SWITCH_ON,//是否打开
                        version = DeviceDataReportResult.VERSION_2_SUPPORT_CT,
                        deviceMac = data.copyOfRange(3, 9)
                    )
                }
                else -> UnKnowResult()
            }
        } else if (notifyResultMatchData(NodeStatusReportResult.prefix, data)) {
            // Byte 3 equal to 1 means online, and every other value maps to offline. The MAC is
            // bytes 4..9.
            return NodeStatusReportResult(
                status = if (data[3] == 1.toByte()) NodeReportStatus.Online else NodeReportStatus.Offline,
                deviceMac = data.copyOfRange(4, 10)
            )
        } else if (notifyResultMatchData(NodeErrorReportResult.prefix, data)) {
            return NodeErrorReportResult(
                code = data[3],
                deviceMac = data.copyOfRange(4, 10)
            )
        } else if (notifyResultMatchData(
                ConfigNetResult.prefix, data
            )
        ) {
            // The status byte follows the four-byte prefix. Values outside 0..4 map to ErrorOther.
            val status = data[4]
            return when (status.toInt()) {
                0x00 -> ConfigNetResult(ConfigNetStatus.Start)
                0x01 -> ConfigNetResult(ConfigNetStatus.Done)
                0x02 -> ConfigNetResult(ConfigNetStatus.ErrorTimeOut)
                0x03 -> ConfigNetResult(ConfigNetStatus.ErrorMaxCount)
                0x04 -> ConfigNetResult(ConfigNetStatus.ErrorHasRoot)
                else -> ConfigNetResult(ConfigNetStatus.ErrorOther)
            }
        }
        return UnKnowResult()
    }

    /**
     * Ranges are min/max pairs: brightness 0..100 and colour temperature 0..38.
     */
    override fun getBrightnessRange(): Pair<Int, Int> = Pair(0, 100)

    override fun getColorTemperatureRange(): Pair<Int, Int> = Pair(0, 38)

    /**
     * 0xf0 is 240.
     */
    override fun maxNetIdCount(): Int {
        return 0xf0
    }

    override fun maxNodeCount(): Int {
        return 18
    }
}
