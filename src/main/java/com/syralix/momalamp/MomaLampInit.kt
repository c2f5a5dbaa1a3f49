/*
 * Groups the calls the host makes once at start and once at end; onDestroy stops the scan before
 * it releases the connection and the control dialog.
 */
package com.syralix.momalamp

import android.app.Application
import com.clj.fastble.BleManager
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.scan.MomaLampScanManager
import com.syralix.momalamp.ui.control.DeviceControlActivity

/**
 * The lamp module's start and end: the application starts BLE for it, the main screen releases the
 * scan, the lamp connection and the control dialog when it goes.
 */
object MomaLampInit {
    fun onCreate(app: Application) {
        BleManager.getInstance().init(app)
    }

    fun onDestroy() {
        MomaLampScanManager.stopScan()
        DeviceOptionManager.onDestroy(true)
        DeviceControlActivity.destroy()
    }
}
