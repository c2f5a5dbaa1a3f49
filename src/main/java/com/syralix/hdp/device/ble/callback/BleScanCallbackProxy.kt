/*
 * Passes each of the four scan events, with the same argument, to the inner BleScanCallback if one
 * was given, and does nothing otherwise. onScanFinished hands over the same list object rather
 * than a copy.
 */
package com.syralix.hdp.device.ble.callback

import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice

/**
 * 代理BleScanCallback，使得可以动态切换Key；
 * Forwards to the inner callback when one is given; subclasses add their own handling and call
 * super.
 */
open class BleScanCallbackProxy(val callback: BleScanCallback? = null) : BleScanCallback() {
    override fun onScanStarted(success: Boolean) {
        callback?.onScanStarted(success)
    }

    override fun onLeScan(bleDevice: BleDevice) {
        callback?.onLeScan(bleDevice)
    }

    override fun onScanning(bleDevice: BleDevice) {
        callback?.onScanning(bleDevice)
    }

    override fun onScanFinished(scanResultList: MutableList<BleDevice>) {
        callback?.onScanFinished(scanResultList)
    }
}
