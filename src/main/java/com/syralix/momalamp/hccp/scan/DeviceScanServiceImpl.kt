/*
 * Fans scan calls out to one scan service per requested connect type. Only CONNECT_TYPE_BLE maps
 * to a service, MomaLampScanManager, and any other type is ignored.
 */
package com.syralix.momalamp.hccp.scan

import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE

class DeviceScanServiceImpl : IDeviceScanService {
    private val deviceScanServiceList: MutableList<IDeviceScanService> = ArrayList()

    /**
     * Clears first, so each call replaces the earlier set. Listing BLE twice adds the manager
     * twice, and startScan then reaches it twice.
     */
    override fun init(connectTypeList: List<Int>) {
        deviceScanServiceList.clear()
        connectTypeList.forEach { connectType ->
            when (connectType) {
               // Bluetooth
               CONNECT_TYPE_BLE->deviceScanServiceList.add(MomaLampScanManager)
            }
        }
    }

    /**
     * Does nothing until init has been called with a BLE type.
     */
    override fun startScan(listener: IDeviceScanListener, reStartEvenRunning: Boolean) {
        deviceScanServiceList.forEach { deviceScanService ->
            deviceScanService.startScan(listener, reStartEvenRunning)
        }
    }

    override fun stopScan() {
        deviceScanServiceList.forEach { deviceScanService ->
            deviceScanService.stopScan()
        }
    }

}
