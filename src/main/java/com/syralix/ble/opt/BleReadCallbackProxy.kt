/*
 * Passes each read result and key on to a wrapped callback unchanged. Subclasses override a method
 * and then call super to forward.
 */
package com.syralix.ble.opt

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException

open class BleReadCallbackProxy(val callback: BleReadCallback) : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray) {
        callback.onReadSuccess(data)
    }

    override fun onReadFailure(exception: BleException) {
        callback.onReadFailure(exception)
    }

    /**
     * Keeps both this proxy and the wrapped callback holding the same key.
     */
    override fun setKey(key: String) {
        super.setKey(key)
        callback.setKey(key)
    }
}
