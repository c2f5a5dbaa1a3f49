/*
 * Holds two process-wide MomaLamp lists: scanDeviceList, cleared when a scan starts and used to
 * drop repeated MACs, and scanAllDeviceList, which clearScanDeviceList leaves alone and which
 * keeps one entry per equal device, the latest at the end. CopyOnWriteArrayList lets scan
 * callbacks add while other threads iterate over a snapshot.
 */
package com.syralix.momalamp.hccp.ble

import com.clj.fastble.data.BleDevice
import com.syralix.momalamp.hccp.device.MomaLamp

import java.util.concurrent.CopyOnWriteArrayList

object BleDeviceCollection {
    /**
     * 扫描到的列表
     */
    val scanDeviceList: MutableList<MomaLamp> = CopyOnWriteArrayList()

    /**
     * 添加扫描到的设备
     */
    fun addScanDeviceList(device: MomaLamp) {
        scanDeviceList.add(device)
    }

    /**
     * 扫描到的列表
     */
    val scanAllDeviceList: MutableList<MomaLamp> = CopyOnWriteArrayList()

    /**
     * 清除扫描到的设备，重新扫描时调用
     */
    fun clearScanDeviceList() {
        scanDeviceList.clear()
    }

    /**
     * 判断设备是否合法
     * @param device
     */
    fun bleDeviceLegal(device: BleDevice?): Boolean {
        // A null device also lands here, since device?.name is then null, so the !! below cannot
        // throw.
        if (device?.name.isNullOrEmpty()) {
            return false
        }
        //判断是否已存在
        return !scanDeviceListContains(device!!)
    }


    /**
     * 判断扫描列表是否包含
     * @param device
     */
    private fun scanDeviceListContains(device: BleDevice): Boolean {
        //mac相同为同一个设备
        scanDeviceList.iterator().forEach {
            (it.deviceInfo as? BleSnDevice)?.let { bleSnDevice->
                if (bleSnDevice.address == device.mac) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 添加扫描到的设备
     */
    fun addScanAllDeviceList(device: MomaLamp) {
        // Removing an equal entry (by MomaLamp equals) before adding moves it to the end and keeps
        // the newer instance.
        if (scanAllDeviceList.contains(device)) {
            try {
                scanAllDeviceList.remove(device)
            } catch (e: Exception) {
            }
        }
        scanAllDeviceList.add(device)
    }

    /**
     * 清除扫描到的设备
     */
    fun clearScanAllDeviceList() {
        scanAllDeviceList.clear()
    }
}
