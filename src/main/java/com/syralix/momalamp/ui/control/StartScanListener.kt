/*
 * Scan listener that only logs: the start result and each lamp found at info level, and the final
 * list at warning level.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.hccp.scan.IDeviceScanListener

class StartScanListener : IDeviceScanListener {
    override fun onScanStarted(success: Boolean) {
        LogUtil.i("DeviceControlView","onScanStarted:$success")
    }

    override fun onScanning(bleDevice: MomaLamp?) {
        LogUtil.i("DeviceControlView","onScanning:$bleDevice")
    }

    override fun onScanFinished(scanResultList: List<MomaLamp>) {
        LogUtil.w("DeviceControlView","onScanFinished:$scanResultList")
    }

}
