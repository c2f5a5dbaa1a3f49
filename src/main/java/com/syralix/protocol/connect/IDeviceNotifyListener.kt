/*
 * Notification callback built on FastBle's BleBaseCallback that receives changed characteristic
 * bytes and subscription success, or failure as a BleException.
 */
package com.syralix.protocol.connect

import com.clj.fastble.callback.BleBaseCallback
import com.clj.fastble.exception.BleException

abstract class IDeviceNotifyListener : BleBaseCallback() {
    abstract fun onCharacteristicChanged(data: ByteArray)
    abstract fun onNotifySuccess()
    abstract fun onNotifyFailure(exception: BleException)
}
