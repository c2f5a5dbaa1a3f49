/*
 * BLE read callback whose success and failure handlers both do nothing, so read data and errors
 * are discarded.
 */
package com.syralix.devices.detail

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException

class EmptyBleReadCallback : BleReadCallback() {
    override fun onReadSuccess(data: ByteArray) {

    }

    override fun onReadFailure(exception: BleException) {

    }
}
