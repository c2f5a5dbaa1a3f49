/*
 * Passes write progress, failures and the key on to a wrapped BleWriteCallback. Subclasses can
 * extend a method and then forward by calling super.
 */
package com.syralix.ble.opt

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException

open class BleWriteCallbackProxy(val callback: BleWriteCallback) : BleWriteCallback() {

    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        callback.onWriteSuccess(current, total, justWrite)
    }

    override fun onWriteFailure(exception: BleException) {
        callback.onWriteFailure(exception)
    }

    /**
     * Copies the key to the wrapped callback so both report the same characteristic.
     */
    override fun setKey(key: String) {
        super.setKey(key)
        callback.setKey(key)
    }
}
