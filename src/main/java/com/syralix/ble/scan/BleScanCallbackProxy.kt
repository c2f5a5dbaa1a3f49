/*
 * Adapts FastBle scan callbacks to a BleScanListener that receives MomaDevice objects. Each device
 * must pass BleClientManager.bleDeviceLegal and be recognised by CameraScan. Accepted devices are
 * added to BleClientManager.scanDeviceList before the listener hears of them, and the rest are
 * dropped silently.
 */
package com.syralix.ble.scan

import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.syralix.ble.BleClientManager
import com.syralix.protocol.device.MomaDevice

class BleScanCallbackProxy(
    val callback: BleScanListener
) : BleScanCallback() {

    override fun onScanStarted(success: Boolean) {
        callback.onScanStarted(success)
    }

    override fun onScanning(bleDevice: BleDevice?) {
        if (bleDevice != null && BleClientManager.bleDeviceLegal(bleDevice)) {
            getMomaDevice(bleDevice)?.let {
                BleClientManager.scanDeviceList.add(it)
                callback.onScanning(it)
            }
        }
    }

    override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
        // Builds the finished list from the library's full result, so an empty or null result
        // gives the listener an empty list.
        val list = mutableListOf<MomaDevice>()
        scanResultList?.forEach { device ->
            if (BleClientManager.bleDeviceLegal(device)) {
                getMomaDevice(device)?.let {
                    list.add(it)
                    BleClientManager.scanDeviceList.add(it)
                }
            }
        }
        callback.onScanFinished(list)
    }

    private fun getMomaDevice(bleDevice: BleDevice): MomaDevice? {
        // A new CameraScan is made for each device.
        return CameraScan().getMomaDevice(bleDevice)
    }
}
