/*
 * Scans for MomaLamp devices through FastBle's BleManager, with the listener wrapped in
 * BleScanCallbackProxy.
 */
package com.syralix.momalamp.hccp.ble

import com.clj.fastble.BleManager
import com.clj.fastble.data.BleScanState
import com.syralix.momalamp.hccp.scan.BleScanCallbackProxy
import com.syralix.momalamp.hccp.scan.IDeviceScanListener
import com.syralix.momalamp.hccp.scan.IDeviceScanService

class MomaLampScan : IDeviceScanService{

    override fun startScan(listener: IDeviceScanListener,reStartEvenRunning: Boolean) {
        // Only the per-scan list is reset, so duplicate checks start afresh; scanAllDeviceList is
        // kept.
        BleDeviceCollection.clearScanDeviceList()
        BleManager.getInstance().scan(BleScanCallbackProxy(listener))
    }

    override fun stopScan() {
        BleManager.getInstance().cancelScan()
    }

    override fun init(connectTypeList: List<Int>) {
    }

    fun isScanning(): Boolean{
        // Reads FastBle's scan state rather than any flag of its own.
        return BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING
    }
}
