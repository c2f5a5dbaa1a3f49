/*
 * Forwards RSSI success and failure to an optional inner BleRssiCallback.
 */
package com.syralix.hdp.device.ble.callback

import com.clj.fastble.callback.BleRssiCallback
import com.clj.fastble.exception.BleException

/**
 * 代理BleRssiCallback，使得可以动态切换Key；
 */
open class BleRssiCallbackProxy(val callback: BleRssiCallback? = null): BleRssiCallback() {
    override fun onRssiFailure(exception: BleException?) {
        callback?.onRssiFailure(exception)
    }

    override fun onRssiSuccess(rssi: Int) {
        callback?.onRssiSuccess(rssi)
    }

    override fun setKey(key: String?) {
        super.setKey(key)
        // The same key is mirrored onto the inner callback after the proxy stores it.
        callback?.key = key
    }
}
